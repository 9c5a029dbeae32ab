/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.altanex.altanex.manager;

class EmptyPlaceholder {
}
