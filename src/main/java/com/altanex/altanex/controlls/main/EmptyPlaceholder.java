/*
 * An empty package-private class with no fields and no behaviour.
 */
package com.altanex.altanex.controlls.main;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
