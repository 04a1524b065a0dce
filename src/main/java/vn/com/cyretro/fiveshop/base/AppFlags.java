/*
 * Holds one global, mutable static flag, releaseBuild, which starts as true.
 */
package vn.com.cyretro.fiveshop.base;

public class AppFlags {
    public static boolean releaseBuild = true;
}
