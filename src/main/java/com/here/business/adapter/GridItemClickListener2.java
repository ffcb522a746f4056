/*
 * Forwards a click to the listener field of a SearchGridAdapter, taking the position from the
 * clicked view's tag, which must hold an integer as text.
 */
package com.here.business.adapter;

import android.view.View;

class GridItemClickListener2 implements View.OnClickListener {

	final SearchGridAdapter adapter;
	
			GridItemClickListener2( SearchGridAdapter adapter) {
 				this.adapter = adapter;
			}

			@Override
			public void onClick(View v) {
				adapter.listener.onItemClick(v, Integer.parseInt(v.getTag().toString()));
			}

		}
