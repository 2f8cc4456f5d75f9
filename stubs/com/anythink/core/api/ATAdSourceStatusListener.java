// Stand-in for the TopOn ad SDK's ATAdSourceStatusListener (per-source load reports; the stand-in sends none).
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
}
