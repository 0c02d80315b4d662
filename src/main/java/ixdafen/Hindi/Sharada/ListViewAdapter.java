package ixdafen.Hindi.Sharada;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows parallel arrays as rows; ser and dt_cr must be at least as long as word, which sets the
 * row count.
 */
public class ListViewAdapter extends BaseAdapter{

	Activity context;
	String[]  word,ser,dt_cr;

	public ListViewAdapter(Activity context,String[] ser,String[] word, String[] dt_cr) {
	  this.context = context;
	  this.ser = ser;
	  this.dt_cr = dt_cr;
	  this.word = word;
			 }

	@Override
	public int getCount() {

		return word.length;
	}
	@Override
	public Object getItem(int position) {
	  return null;
	}
	@Override
	public long getItemId(int position) {
			return 0;
	}
	private class ViewHolder {
	  TextView txtViewMean;
	  TextView txtViewSer;
	  TextView txtViewDt;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder = null;
	LayoutInflater inflater = context.getLayoutInflater();
	// Rows are recycled; the holder is stored as the tag so recycled views skip the findViewById
	// calls.
	if (convertView == null) {
	       convertView = inflater.inflate(R.layout.list_view_row_fh, null);
	       holder = new ViewHolder();
	       holder.txtViewSer = (TextView) convertView.findViewById(R.id.textViewSer);
	       holder.txtViewMean = (TextView) convertView.findViewById(R.id.textViewWord);
	       holder.txtViewDt = (TextView) convertView.findViewById(R.id.textViewDt);

	       convertView.setTag(holder);

	}
	 else {
	 holder = (ViewHolder) convertView.getTag();
	  }

	holder.txtViewSer.setText(ser[position]);
	holder.txtViewMean.setText(word[position]);
	holder.txtViewDt.setText(dt_cr[position]);
		 
	return convertView;
	}


}
