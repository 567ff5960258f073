/*
 * Scrolls the login list so the password field's top lands at the adapter's anchorY screen
 * coordinate.
 */
package eltanex.cn.s4.myapplication.Adapter;

class PasswordScrollTask implements Runnable {
    final PasswordFocusListener focusListener;

    PasswordScrollTask(PasswordFocusListener focusListener_) {
        focusListener = focusListener_;
    }

    @Override
    public void run() {
        int[] location = new int[4];
        // getLocationOnScreen writes x and y into the first two entries of the array.
        focusListener.holder.passwordEdit.getLocationOnScreen(location);
        // Scroll distance is the field's screen y minus anchorY; for example y 900 and anchorY 300
        // scroll down by 600, and a field above the anchor gives a negative value that scrolls up.
        focusListener.holder.outerAdapter.recyclerView.smoothScrollBy(
                0, location[1] - focusListener.holder.outerAdapter.anchorY);
    }
}
