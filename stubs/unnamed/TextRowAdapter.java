package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.function.Consumer;

/** Stands in for part of the bundled ad SDK: its debugger's list adapters, one text row per item, a tap handing the item to the click listener. */
public abstract class TextRowAdapter extends BaseAdapter {
    protected List<String> rows;
    private Consumer<String> clickListener;

    public void setClickListener(Consumer<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        row.setText(rows.get(position));
        row.setOnClickListener(v -> clickListener.accept(rows.get(position)));
        return row;
    }
}
