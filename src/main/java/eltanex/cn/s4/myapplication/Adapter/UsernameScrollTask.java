/*
 * Scrolls the login list so the username field's top lands at the adapter's anchorY screen
 * coordinate.
 */
package eltanex.cn.s4.myapplication.Adapter;

class UsernameScrollTask implements Runnable {
        final UsernameFocusListener focusListener;

        UsernameScrollTask(UsernameFocusListener focusListener_) {
            focusListener = focusListener_;
        }

        @Override
        public void run() {
            int[] location = new int[4];
            // getLocationOnScreen writes x and y into the first two entries of the array.
            focusListener.holder.usernameEdit.getLocationOnScreen(location);
            // Scroll distance is the field's screen y minus anchorY; for example y 700 and anchorY
            // 300 scroll down by 400, and a field above the anchor scrolls up.
            focusListener.holder.outerAdapter.recyclerView.smoothScrollBy(
                    0, location[1] - focusListener.holder.outerAdapter.anchorY);
        }
    }
