/*
 * Fragment that shows one photo from its arguments: it hands the url to ImageLoader to fill a
 * ScaleImageView and shows the note in an EditText. It expects arguments holding url and note, as
 * the pager adapter in PhotoShowActivity supplies; if no arguments were set, getArguments returns
 * null.
 */
package com.here.business.ui.supercard;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.here.business.R;
import com.here.business.cache.ImageLoader;
import com.here.business.widget.ScaleImageView;

public class PhotoShowImage extends Fragment implements View.OnClickListener {
	private ScaleImageView adimg;
	private int screenWidth = 0;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageLoader loader = ImageLoader.getInstance(getActivity());
		View view = inflater.inflate(R.layout.photos_show_activity, container,
				false);
		adimg = (ScaleImageView) view.findViewById(R.id.photo_frage_adimg);
		EditText note = (EditText) view.findViewById(R.id.photo_frage_note);
		Bundle bundle = getArguments();
		String mfile_path = bundle.getString("url");
		String inote = bundle.getString("note");
		adimg.setOnClickListener(this);
		// The loader is given the url together with the target view, so it is the loader that puts
		// the image into adimg.
		loader.addTask(mfile_path, adimg);

		// A null or empty note hides the note field with GONE instead of showing an empty box.
		if (null != inote && !inote.equals("")) {
			note.setText(inote);
		} else {
			note.setVisibility(View.GONE);
		}
		return view;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
