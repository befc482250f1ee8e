/*
 * Callback for a tap on a wallpaper, given its adapter position.
 */
package com.zalratec.wallpaperhd.Interface;

public interface CategoryInterface {
    void onClick(int position);
}
