// Stand-in for the TopOn ad SDK's ATSplashAdExtraInfo (how a splash was dismissed; nothing is read from it).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
