/*
 * Static entry points for drawable builders: one colour gives a Ufixdraw, while two or three
 * colours give a mixedcolor gradient, each finished by calling build.
 */
package com.allero.statussaver.oldutilz.resdra;

import android.graphics.drawable.GradientDrawable;

public class Udraw {

    private GradientDrawable mDrawable;


    public static Ufixdraw setSolid(final int color){
        return new Ufixdraw(color);
    }

    public static mixedcolor setGradient(final int color1 , final int color2){
        return new mixedcolor(color1 , color2);
    }

    public static mixedcolor setGradient(final int color1 , final int color2, final int color3){
        return new mixedcolor(color1 , color2 , color3);
    }


}
