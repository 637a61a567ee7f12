/*
 * Two loading modes, Load and Refresh, with no behaviour of their own.
 */
package com.dortarex.data;

public enum LoadType {
    Load,
    Refresh
}
