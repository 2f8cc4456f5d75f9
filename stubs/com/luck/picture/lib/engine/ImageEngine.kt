// Stand-in for the picture selector's image engine type (com.luck.picture.lib, not served by Maven Central):
// the stand-in picker hands the choice to the platform's picker, which draws its own thumbnails.
package com.luck.picture.lib.engine

interface ImageEngine
