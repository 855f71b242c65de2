/*
 * Exposes the app-specific C2D_MESSAGE permission name as a constant.
 */
package com.caldetro.Photofashion;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.caldetro.Photofashion.permission.C2D_MESSAGE";
    }
}
