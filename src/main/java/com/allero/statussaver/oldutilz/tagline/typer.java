package com.allero.statussaver.oldutilz.tagline;

/**
 * Declares three constants, HORIZONTAL, VERTICAL and SHORT, carrying no fields or behaviour.
 */
public enum typer {
    HORIZONTAL ,
    VERTICAL ,
    SHORT
}
