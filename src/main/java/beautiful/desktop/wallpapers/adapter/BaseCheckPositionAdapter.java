/*
 * Base for list adapters that keep one selected row as an index, baseCheckPosition. Selection
 * changes go through updateCheckPosition, which redraws only the old and the new row. Subclasses
 * compare each row's position with the index in convert to style the chosen row.
 */
package beautiful.desktop.wallpapers.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 带position标记的适配器
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 0 from the int field default; subclasses may also set it in their constructors.
     */
    protected int baseCheckPosition;//标记选中的position

    //根据position标记选中
    public boolean updateCheckPosition(int position) {
        // Returns false without redrawing when the row is already selected or when position lies
        // past the last item, e.g. 5 in a 5-item list.
        if (this.baseCheckPosition == position)
            return false;
        if (position > getItemCount() - 1)
            return false;
        int lastCheckIndex = this.baseCheckPosition;
        this.baseCheckPosition = position;
        // Both rows are refreshed so the old row loses its mark and the new row gains it.
        notifyItemChanged(lastCheckIndex);
        notifyItemChanged(this.baseCheckPosition);
        return true;
    }

    //根据数据项标记选中
    public boolean updateCheckPositionByData(T data) {
        return updateCheckPosition(getItemPosition(data));
    }

    //根据选中位置更新当前选中数据项
    public void updateCheckData(T data) {
        if (this.baseCheckPosition >= 0) {
            setData(this.baseCheckPosition, data);
        }
    }

    public int getBaseCheckPosition() {
        return this.baseCheckPosition;
    }

    //获取当前选中数据项
    public T getCheckData() {
        return this.baseCheckPosition >= 0 && this.baseCheckPosition < getItemCount()
                ? getItem(this.baseCheckPosition) : null;
    }
}
