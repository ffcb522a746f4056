/*
 * Draws one recycled day cell: it first resets the background, colors and visibility, then shows
 * the day number and either the selected style or a state label chosen by state_type.
 */
package com.here.business.widget.calendar;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.here.business.R;
import com.here.business.widget.calendar.CalendarLayout.DayObj;

class DayViewHolder {

	final CalendarLayout layout;
	private TextView dayText;
	private TextView stateText;
	private ImageView markIcon;
	private View cellView;

	public DayViewHolder(CalendarLayout layout, View convertView) {
		super();
		this.layout = layout;
		this.cellView = convertView;
		bindViews(cellView);
	}

	public void bindViews(View cellView) {
		this.dayText = (TextView) cellView.findViewById(R.id.dayText);
		this.stateText = (TextView) cellView.findViewById(R.id.stateText);
		this.markIcon = (ImageView) cellView.findViewById(R.id.markIcon);
	}

	public void bind(DayObj day, int position, DayAdapter adapter) {
		// The reset is needed because recycled views still carry the previous cell's styling.
		cellView.setBackgroundColor(Color.WHITE);
		dayText.setTextColor(dayText.getContext().getResources()
				.getColor(R.color.txt_6));
		stateText.setVisibility(View.GONE);
		markIcon.setVisibility(View.GONE);
		if (day != null && day.day > 0) {
			dayText.setText(day.day + "");
			dayText.setVisibility(View.VISIBLE);
			// Selection is matched by date through DayObj.equals, and the selected style replaces
			// the state label; only an added day also shows the mark icon.
			if (day.equals(adapter.getSelectedDay())) {
				cellView.setBackgroundResource(R.drawable.drawable_blue);
				dayText.setTextColor(Color.WHITE);
				if(day.state_type == 8194)
				markIcon.setVisibility(View.VISIBLE);
			} else {
				// A state_type outside these three cases shows only the number on a white
				// background.
				switch (day.state_type) {
				case 8193: // closed
					cellView.setBackgroundResource(R.drawable.drawable_dimgray);
					stateText.setTextColor(dayText.getContext().getResources()
							.getColor(R.color.txt_6));
					stateText.setText("已结束");
					stateText.setVisibility(View.VISIBLE);
					break;
				case 8194: // added
					stateText.setTextColor(dayText.getContext().getResources()
							.getColor(R.color.txt_ye));
					stateText.setText("已添加");
					stateText.setVisibility(View.VISIBLE);
					break;
				case 8195: // selectable
					stateText.setTextColor(dayText.getContext().getResources()
							.getColor(R.color.txt_orange));
					stateText.setText("可选择");
					stateText.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else {
			// Blank padding cells (day 0) or a null day hide the number.
			dayText.setVisibility(View.GONE);
		}
	}
}
