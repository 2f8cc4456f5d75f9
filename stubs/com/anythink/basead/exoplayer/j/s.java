// Stand-in for the data-source factory type of the TopOn ad SDK's bundled (obfuscated) ExoPlayer.
package com.anythink.basead.exoplayer.j;

public interface s {
    interface b {
        h b();
    }
}
