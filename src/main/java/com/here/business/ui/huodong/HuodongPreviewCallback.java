/*
 * Holds a HuodongPreviewActivity reference under the ComponentMarker interface and declares no
 * behaviour of its own.
 */
package com.here.business.ui.huodong;

import com.here.business.component.ComponentMarker;

	class HuodongPreviewCallback implements ComponentMarker {
		final HuodongPreviewActivity activity;
		
		HuodongPreviewCallback(HuodongPreviewActivity activity)
		{
			this.activity=activity;
		}
	}
