/*
 * Declares a package-private class with no members or behaviour.
 */
package com.ralrenix.hsy.activity.dialog;

class EmptyMarker {
}
