// Stand-in for an internal (obfuscated) stored-ad record of the TopOn ad SDK.
package com.anythink.core.d;

public final class a {
}
