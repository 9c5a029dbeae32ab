/*
 * Runnable that moves the text cursor of an Editable to a fixed index when run; ViewUtil posts it
 * with a delay.
 */
package com.altanex.altanex.util;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;

final class SelectionSetter implements Runnable {

        private final Editable editable;

        /**
         * Fixed at construction, while the text may change before run is called.
         */
        private final int position;

        SelectionSetter(Editable editable, int position) {
            this.editable = editable;
            this.position = position;
        }

        @Override
        public void run() {
            // Editable already extends Spannable, so this is false only when editable is null, for
            // example text taken from a TextView that is not editable.
            if (editable instanceof Spannable) {
                Selection.setSelection((Spannable) editable, position);
            }
        }

    }
