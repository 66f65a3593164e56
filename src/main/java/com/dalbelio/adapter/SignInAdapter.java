/*
 * Draws six fixed milestone cells labelled 5 to 30 days and marks the ones reached by the
 * signed-in count. The cell at position i counts as reached when i+1 is at most hasSigned/5, using
 * integer division.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;

public class SignInAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater infalter;
	
	private String[]day={"5天","10天","15天","20天","25天","30天"};
	private int hasSigned;
	
	public SignInAdapter(Context _context,int has) {
		super();
		context = _context;
		hasSigned=has;
		infalter = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Must match the length of day, which getView indexes by position.
		return 6;// 5、10、15、 20、 25、 30天
	}

	@Override
	public Object getItem(int arg0) {
		// Cells carry no item object, so null is returned.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		// A new view is inflated on every call and convertView is ignored.
		View view = infalter.inflate(R.layout.sign_in_item_layout, null);
		ImageView iv = (ImageView)view.findViewById(R.id.sign_in_item_layout_iv);
		TextView tv =  (TextView)view.findViewById(R.id.sign_in_item_layout_day);
		tv.setText(day[position]);
		// Example: hasSigned 12 gives 12/5 = 2, so positions 0 and 1 (5 and 10 days) get sign_open
		// with gray text and the rest get wabao_open with orange; 4 or less marks none, 30 or more
		// marks all six.
		if((position+1)<=(hasSigned/5)){
			iv.setImageResource(R.drawable.sign_open);
			tv.setTextColor(context.getResources().getColor(R.color.gray));
		}else{
			iv.setImageResource(R.drawable.wabao_open);
			tv.setTextColor(context.getResources().getColor(R.color.orange));
		}
		
		
		return view;
	}

}
