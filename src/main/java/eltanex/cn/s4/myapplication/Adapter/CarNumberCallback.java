/*
 * Receives the result of a car number dialog for one row of MyCarAdapter. On confirmation it joins
 * the returned parts into one plate string, shows it in that row's text and reports it to the
 * adapter's selection listener; a cancel changes nothing.
 */
package eltanex.cn.s4.myapplication.Adapter;

class CarNumberCallback
        implements eltanex.cn.s4.myapplication.view.CarNumDialog.CarNumCallback {
    final MyCarAdapter owner;
    final MyCarAdapter.MyCarViewHolder holder;

    CarNumberCallback(MyCarAdapter adapter, MyCarAdapter.MyCarViewHolder viewHolder) {
        owner = adapter;
        holder = viewHolder;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onConfirmed(String carArray[]) {
        // With no listener set the row text is not updated either.
        if (owner.carSelectListener != null) {
            // 拼接车牌号各部分
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < carArray.length; i++)
                buffer.append(carArray[i]);

            holder.carNumText.setText(buffer);
            owner.carSelectListener.onMenuSelected(eltanex.cn.s4.myapplication.activity.ActSelectMyCar.MyCarMenu.MENU_SELECT_CARNUM, buffer.toString());
        }
    }
}
