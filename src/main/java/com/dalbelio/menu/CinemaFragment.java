/*
 * Side menu for the movie screen that shows a search box, a button and a cinema list, and hands
 * all work to the host activity through MovieFragmentListener. onAttach casts the host to that
 * interface without checking, so a host that does not implement it throws ClassCastException. The
 * list gets its adapter only when the host calls SetListViewAdapter after the view exists.
 */
package com.dalbelio.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelio.R;
import com.dalbelio.activity.SubActivity;

/**
 * @Description: 影院侧边栏
 */
public class CinemaFragment extends Fragment{
	private EditText movie_search_et;
	private Button movie_search_btn;
	private Activity activity;
	private ListView cinema_lv;

	public static interface MovieFragmentListener{
		public void OnMovieSearchListener(String MovieName);
		public void InitCinemaList(ListView lv);
	}
	
	private MovieFragmentListener mListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.life_movie_menu, null,false);
		view.setBackgroundDrawable(SubActivity.background_right);
		movie_search_et = (EditText) view.findViewById(R.id.movie_search_et);
		movie_search_btn = (Button) view.findViewById(R.id.movie_search_btn);
		cinema_lv = (ListView) view.findViewById(R.id.cinemaList);
		
		movie_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty box shows a hint instead of calling the listener. A name made only of
				// spaces is not empty here, so it is passed on.
				if(movie_search_et.getText() == null || "".equals(movie_search_et.getText().toString()))
					movie_search_et.setHint("影片名称不能为空");
				else{
					mListener.OnMovieSearchListener(movie_search_et.getText().toString());
				}
			}
		});
		
		return view;
	}
	
	/**
	 * 
	 * @Description:为ListView设置Adapter
	 */
	public void SetListViewAdapter(){
		mListener.InitCinemaList(cinema_lv);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		mListener = (MovieFragmentListener) activity;
	}
}
