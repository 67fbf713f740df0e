/*
 * Builds a rounded single-colour GradientDrawable; the constructor sets the fill and a default 16
 * radius, chained setters change corners and stroke, and build returns the same mutable instance.
 */
package com.allero.statussaver.oldutilz.resdra;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class Ufixdraw {

    private GradientDrawable drawable;

    Ufixdraw(int color ){
        // A flat fill is drawn as a linear gradient whose two stops share one colour, so no
        // shading appears.
        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{color,color});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(16);

    }

    public Ufixdraw setCornerRadius(float cornerRadius){
        drawable.setCornerRadius(cornerRadius);
        return this;
    }

    public Ufixdraw setCornerRadius(float topleftrd, float toprightrd, float botrightrd, float botleftrd){
        // GradientDrawable wants an x,y radius pair per corner, clockwise from top-left, so each
        // value is doubled to keep corners circular.
        drawable.setCornerRadii(new float[] {topleftrd,topleftrd,toprightrd,toprightrd,botrightrd,botrightrd,botleftrd,botleftrd});
        return this;
    }



    public Ufixdraw setStroke(int width , int color){
        drawable.setStroke(width,color);
        return this;
    }


    public Drawable build(){
        return drawable;
    }
}
