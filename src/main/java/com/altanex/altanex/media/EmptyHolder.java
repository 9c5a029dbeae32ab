/*
 * Package-private class that declares no fields or methods.
 */
package com.altanex.altanex.media;

class EmptyHolder {
}
