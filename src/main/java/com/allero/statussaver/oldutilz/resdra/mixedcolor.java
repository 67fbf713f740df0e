/*
 * Builds a multi-colour linear GradientDrawable. The package-private constructors set a
 * left-to-right gradient of two or three colours with a 16 radius. Chained setters then change
 * direction, corners or stroke, and build hands back the same instance, so later setter calls
 * still alter it.
 */
package com.allero.statussaver.oldutilz.resdra;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class mixedcolor {

    private GradientDrawable drawable;

    /**
     * Covers the four straight directions only, so callers cannot ask for diagonal Android
     * orientations through this builder.
     */
    public static enum GradientOrientation {
        LEFT_RIGHT , RIGHT_LEFT , TOP_BOTTOM , BOTTOM_TOP
    }


    mixedcolor(int color1 , int color2 , int color3){
        // Colours are spread evenly in array order, so color2 sits at the midpoint, for example
        // red, white, blue runs from red at the left edge to blue at the right.
        drawable= new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT , new int[] {color1,color2,color3});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(16f);
    }

    mixedcolor(int color1 , int color2){
        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT , new int[] {color1,color2});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(16f);
    }

    public mixedcolor setOrientation(GradientOrientation orientation){
        // A null orientation throws NullPointerException at this switch, and every enum value maps
        // to the Android orientation of the same name.
        switch (orientation){
            case BOTTOM_TOP:
                drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            case LEFT_RIGHT:
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            case RIGHT_LEFT:
                drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                break;
            case TOP_BOTTOM:
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
        }
        return this;
    }

    public mixedcolor setCornerRadius(float cornerRadius){
        drawable.setCornerRadius(cornerRadius);
        return this;
    }

    public mixedcolor setCornerRadius(float topleftrd, float toprightrd, float botrightrd, float botleftrd){
        // Each corner is given as an x,y pair, so passing 8, 8, 0, 0 rounds only the top corners.
        drawable.setCornerRadii(new float[] {topleftrd,topleftrd,toprightrd,toprightrd,botrightrd,botrightrd,botleftrd,botleftrd});
        return this;
    }

    public mixedcolor setStroke(int width , int color){
        drawable.setStroke(width,color);
        return this;
    }


    public Drawable build(){
        return drawable;
    }
}
