/* Stand-in for magicshow's MagicParams: the application context the library is given. */
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
