/* Stand-in for magicshow's MagicFilterType: the filters (NONE leaves the picture unchanged). */
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, WHITECAT, BLACKCAT, WARM, COOL, ANTIQUE, BLACKWHITE, ROMANCE, EMERALD, SUNSET, VIVID
}
