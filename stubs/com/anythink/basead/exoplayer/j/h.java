// Stand-in for the data-source type of the TopOn ad SDK's bundled (obfuscated) ExoPlayer.
package com.anythink.basead.exoplayer.j;

public interface h {
}
