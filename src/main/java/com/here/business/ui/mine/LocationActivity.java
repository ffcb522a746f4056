/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen. Without a
 * "lat" extra it locates the device. After that, every settled camera move or accepted location
 * fix runs a POI search around the screen-centre point, and in list mode the results fill the
 * list. With a "lat" extra it only centres on that point. The done button returns the chosen POI's
 * coordinates, title and a static-map image URL, or only a no-location flag. Searches, paging and
 * result handling share centerPoint, pageIndex, poiQuery, poiResult and poiItems.
 */
package com.here.business.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapScreenShotListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.here.business.AppContext;
import com.here.business.R;
import com.here.business.adapter.PoiAdapter;
import com.here.business.utils.BadgeUtils;
import com.here.business.utils.BitmapUtils2;
import com.here.business.utils.Logger;
import com.here.business.utils.UIUtils;
import com.here.business.widget.XListView;
import com.here.business.widget.XListViewListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also runs as a Runnable: run() is the location timeout posted from startLocating().
 */
public class LocationActivity extends FragmentActivity implements
                                                      View.OnClickListener,
                                                      AMapLocationListener,
                                                      OnCameraChangeListener,
                                                      OnMapScreenShotListener,
                                                      LocationSource,
                                                      OnGeocodeSearchListener,
                                                      OnPoiSearchListener,
                                                      XListViewListener,
                                                      Runnable {
	private MapView mapView;
	AMap aMap;
	
	private Marker locationMarker;
	private LocationManagerProxy locationManager;
	private LocationSource.OnLocationChangedListener locationChangedListener;
	
	/**
	 * When true, the first page of every search gets a synthetic item with id
	 * EXTRA_KEY_NO_LOCATION at its head. Choosing it returns only a flag.
	 */
	boolean noLocationItem = false;

	private AMapLocation currentLocation; // 当前位置信息
	
	/**
	 * Zero-based page of the current query. searchPois() resets it to 0 and onLoadMore() advances
	 * it.
	 */
	private int pageIndex = 0;
	private String keyword = "";
	private String city = "";
	/**
	 * Taken from the "lat" extra as {latitude, longitude}. When non-null, the map only shows that
	 * point: locating and the search bar are off.
	 */
	private double[] initialLatLng = null;
	private String initialName = "";
	private Handler handler = new Handler();
	/**
	 * From the "from" extra. Above 0 builds the result list and its adapter; 0 hides the list and
	 * leaves adapter null.
	 */
	private int fromSource = 0;
	/**
	 * Used for every camera zoom and for the zoom parameter of the returned static-map URL.
	 */
	int zoomLevel = 18;
	
	private PoiSearch poiSearch;
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private GeocodeSearch geocodeSearch;
	
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();// poi数据
	
	private LatLng regeocodePoint;
	
	private XListView listView;
	private View centerPin;
	private TextView searchEntry;
	PoiAdapter adapter;
	
	/**
	 * Map-area size in pixels. Its centre gives both the pin position and the screen point
	 * converted into centerPoint.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private String selectedName = ""; // 从搜索页选中的地点名称，需要在结果中前置
	
	/**
	 * Copy of the centre taken when the search page is opened, compared against in
	 * onCameraChangeFinish.
	 */
	LatLonPoint lastSearchPoint = null;
	private LatLonPoint centerPoint;
	
	/**
	 * Set when the search page returns a point. It lets one camera-finish at the old centre pass
	 * without searching.
	 */
	boolean ignoreNextCameraChange = false;
	
	private void showSuggestedCities(List<SuggestionCity> cities) {
		// Builds one line per suggested city and shows them all in a single toast.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
		UIUtils.showToast(infomation);
	}
	
	/**
	 * Gets the AMap lazily, then chooses between the locating mode and the fixed-point mode.
	 */
	private void updateMapView() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		if (initialLatLng == null) {
			findViewById(R.id.search_root).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_done).setVisibility(View.VISIBLE);
			startLocating();
		} else {
			findViewById(R.id.search_root).setVisibility(View.GONE);
			findViewById(R.id.txt_done).setVisibility(View.GONE);
			aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
					initialLatLng[0], initialLatLng[1])));
		}
		addCenterMarker();
	}
	
	private void startLocating() {
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks the network provider for fixes every 60000 ms or every 10 m of movement, and posts
		// run() to fire after 12000 ms as a timeout.
		locationManager.requestLocationUpdates(
				"lbs", 60000, 10, this);
		handler.postDelayed(this, 12000);

		MyLocationStyle style = new MyLocationStyle();
		
		// A blank pin anchored at its top centre, with a transparent accuracy circle of zero
		// stroke width, stands in for the default location dot.
		style.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.pin_blank));
		style.strokeColor(Color.TRANSPARENT);
		style.radiusFillColor(android.graphics.Color.TRANSPARENT);
		style.anchor(0.5f, 0f);
		style.strokeWidth(0f);
		
		aMap.setMyLocationStyle(style);
		// Registers this activity as the location source, so the map calls activate() and
		// deactivate() as the location layer turns on and off.
		aMap.setLocationSource(this);// 设置定位资源
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
		aMap.setOnCameraChangeListener(this);
	}
	
	private void addCenterMarker() {
		try {
			// The blue pin is scaled to 24 dp square and anchored at its bottom centre, so its tip
			// marks the point.
			int iconSize = BadgeUtils.dpToPx(this, 24);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			locationMarker = aMap
					.addMarker(new MarkerOptions()
							.icon(BitmapDescriptorFactory
									.fromBitmap(BitmapUtils2.scaleBitmap(
											BitmapFactory.decodeResource(
													getResources(),
													R.drawable.pin_blue), iconSize, iconSize)))
							.draggable(true).setFlat(true)
							.anchor(0.5f, 1));
			locationMarker
					.setPositionByPixels(screenWidth / 2, screenHeight / 2);
			// Only a known point with a non-empty name gets a title and a geographic position.
			// Otherwise the pin stays at the screen centre.
			if (initialLatLng != null && (initialName != null && !initialName.equals(""))) {
				locationMarker.setTitle(initialName);
				locationMarker.setPosition(new LatLng(initialLatLng[0], initialLatLng[1]));
			} else {
				locationMarker.setPositionByPixels(screenWidth / 2,
						screenHeight / 2);
			}
			locationMarker.showInfoWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showCurrentLocationMarker() {
		// Only the map-only mode (fromSource 0) with a known fix draws this. The map's existing
		// overlays are cleared first.
		if (currentLocation != null && fromSource == 0) {
			aMap.clear();
			aMap.addMarker(
					new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.position(
									new LatLng(currentLocation.getLatitude(),
											currentLocation.getLongitude()))
							.title(currentLocation.getAddress())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.location_blue))
							.draggable(true)).showInfoWindow();
		}
	}
	
	private void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Nulled even when already null, so later calls do nothing.
		locationManager = null;
	}
	/**
	 * 开始进行poi搜索
	 */
	protected void searchPois() {
		Logger.infoWithTag("LocationActivity", "do search query");
		// Every new search restarts at page 0. An empty keyword means a plain nearby search of the
		// three categories.
		pageIndex = 0;
		poiQuery = new PoiSearch.Query(keyword,
				"生活服务|餐饮服务|商务住宅", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageIndex);// 设置查询页码
		// A new Query and PoiSearch are made on each call. onPoiSearched then drops answers whose
		// query isn't this one.
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		// With a known centre the search is limited to a 2000 m radius around it. Before any
		// centre is known it is limited only by city.
		if (centerPoint != null) {
			poiSearch.setBound(new SearchBound(centerPoint, 2000, true));
		}
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map's listener is kept so onLocationChanged can forward each fix to the location
		// layer.
		locationChangedListener = listener;
		showCurrentLocationMarker();
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		// Called from onPause too, so locating stops whenever the screen leaves the foreground.
		stopLocating();
	}
	@Override
	public void onRefresh() {
		searchPois();
	}
	@Override
	public void onLoadMore() {
		// Reuses the same Query object with the next page number, so the result still matches
		// poiQuery. With 3 pages at pageIndex 1, 2 > 1 and page 2 is requested. At pageIndex 2 the
		// toast shows instead.
		if (poiQuery != null && poiSearch != null && poiResult != null) {
			if (poiResult.getPageCount() - 1 > pageIndex) {
				pageIndex++;
				poiQuery.setPageNum(pageIndex);// 设置查后一页
				poiSearch.searchPOIAsyn();
			} else {
				UIUtils.showToast(R.string.no_result);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result also carries "name" and a {lat, lng} "lat" pair. selectedName keeps that name
		// so the next first page puts the matching title in front.
		if (resultCode == RESULT_OK) {
			pageIndex = 0;
			double[] tmpLatLong = data.getDoubleArrayExtra("lat");
			String name = data.getStringExtra("name");
			if (tmpLatLong != null) { // 选定了一个地址
				ignoreNextCameraChange = true;
				LatLonPoint point = new LatLonPoint(tmpLatLong[0],
						tmpLatLong[1]);
				keyword = "";
				selectedName = name;
				Logger.infoWithTag("LocationActivity", "onActivityResult Point=" + point
						+ " name=" + name);
				
				// Moving the camera leads to onCameraChangeFinish, which searches around the new
				// centre.
				aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
						tmpLatLong[0], tmpLatLong[1])));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			}
		}
	}
	@Override
	public void onCameraChange(CameraPosition position) {
	}
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// The centre comes from the screen-centre pixel, not the position argument, so onResume
		// can call this with null.
		Point screenPosition = new Point(screenWidth / 2, screenHeight / 2);
		LatLng latLng = aMap.getProjection().fromScreenLocation(
				screenPosition);
		centerPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
		
		// The flag only causes a skip when the centre still equals the one saved before opening
		// search. That skip clears the flag; any other centre searches and leaves the flag set.
		if (ignoreNextCameraChange == true) {
			if (centerPoint.equals(lastSearchPoint)) {
				ignoreNextCameraChange = false;
				lastSearchPoint = null;
				return;
			}
		}

		keyword = "";
		Logger.infoWithTag("LocationActivity", "camera change llp=" + centerPoint);
		searchPois();
	}
	
	/**
	 * 定位超时后仍未获取到位置则停止定位
	 */
	@Override
	public void run() {
		// Fires 12 s after locating starts and stops locating only if no fix has arrived.
		if (currentLocation == null) {
			stopLocating();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			finish();
			break;
			
		case R.id.txt_done:
			// Coordinates come from the chosen POI (only the list mode has one), or the first one
			// when none is chosen. With no POIs at all the screen stays open.
			LatLng selectedLatLng = locationMarker.getPosition();
			double lat = selectedLatLng.latitude;
			double lng = selectedLatLng.longitude;
			PoiItem selected = adapter != null ? adapter.getSelectedPoi() : null;
			if (selected == null && poiItems.size() > 0) {// 未选中时默认取第一个地点
				selected = poiItems.get(0);
			}
			// With no selection and an empty list, nothing is returned and the screen stays open.
			if (selected != null) {
				lat = selected.getLatLonPoint().getLatitude();
				lng = selected.getLatLonPoint().getLongitude();
				// The synthetic item is only honoured when this screen was asked to show it.
				if (noLocationItem && "EXTRA_KEY_NO_LOCATION".equals(selected.getPoiId())) {
					Intent data = new Intent();
					data.putExtra("EXTRA_KEY_NO_LOCATION", true);
					Logger.errorWithTag("locationActivity result", "EXTRA_KEY_NO_LOCATION");
					setResult(RESULT_OK, data);
					this.finish();
					return;
				}
				if (selectedLatLng != null) {					
					// The static-map URL uses longitude-then-latitude order for both centre and
					// marker, and the screen size as image size.
					String url = "http://restapi.amap.com/v3/staticmap?location="
							+ lng
							+ ","
							+ lat
							+ "&zoom="
							+ zoomLevel
							+ "&size="
							+ screenWidth + "*" + screenHeight + "&markers=mid,,:" + lng
							+ "," + lat + "&key=YOUR_AMAP_KEY";
					String name = selected.getTitle();
					Intent data = new Intent();
					data.putExtra("url", url);
					data.putExtra("name", name);
					// Same {latitude, longitude} layout that onCreate reads from the "lat" extra.
					data.putExtra("lat", new double[] { lat, lng });
					
					Logger.errorWithTag("locationActivity result", "lat="+lat+" lng="+lng+" name="+name+" \n url="+url);

					setResult(RESULT_OK, data);
					this.finish();
				}
			}
			break;
			
		case R.id.txt_done_search:
			try {
				// The current centre is saved so the camera-finish at this same centre on return
				// can be skipped. A failure to open search is only printed.
				lastSearchPoint = centerPoint.copy();

				Intent intent = new Intent(this, LocationSearchActivity.class);
				intent.putExtra("city", city);
				if (currentLocation != null) {
					intent.putExtra("lat",
							new double[] { currentLocation.getLatitude(),
									currentLocation.getLongitude() });
				}
				startActivityForResult(intent, 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_add_new_module);
		 
		 mapView = (MapView) findViewById(R.id.amap);
		 mapView.onCreate(savedInstanceState);
		 
		 listView = (XListView) findViewById(R.id.listView);
		 
		 if (getIntent() != null) {
			 // Missing extras fall back to 0, null, null and false.
			 fromSource = getIntent().getIntExtra("from", 0);
			 initialLatLng = getIntent().getDoubleArrayExtra("lat");
			 initialName = getIntent().getStringExtra("name");
			 noLocationItem = getIntent().getBooleanExtra("EXTRA_KEY_NO_LOCATION", false);
			 Logger.infoWithTag("LocationActivity", "onCreate from=" + fromSource
					 + " old=" +initialLatLng + " oldname=" + initialName + " need_no_location_item=" + noLocationItem);
		 }
		 
		 DisplayMetrics metric = new DisplayMetrics();
		 // Display metrics come from the application context's window manager.
		 WindowManager wm = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
		 wm.getDefaultDisplay().getMetrics(metric);
		 screenWidth = metric.widthPixels;
		 
		if (fromSource > 0) {
			adapter = new PoiAdapter(this);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(this);
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			// In list mode the map gets half of the height left after two action-bar units. For
			// example, with 1920 px and 96 px, (1920 - 192) / 2 = 864; the list gets the same
			// height.
			screenHeight = (int) ((metric.heightPixels - getResources()
					.getDimension(R.dimen.actionBarBtnWidth) * 2) / 2);
			layoutParams.height = screenHeight;
			listView.setLayoutParams(layoutParams);
			listView.setOnItemClickListener(new LocationItemClickListener(this));
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(this);
		} else {
			 // Without the list, the map height is the screen height minus one action-bar unit.
			 screenHeight = (int) (metric.heightPixels - getResources()
			.getDimension(R.dimen.actionBarBtnWidth));
			 listView.setVisibility(View.GONE);
		}
		 
		 findViewById(R.id.txt_cancel).setOnClickListener(this);
		 findViewById(R.id.txt_cancel).setVisibility(View.VISIBLE);
		 findViewById(R.id.txt_done).setOnClickListener(this);
		 findViewById(R.id.txt_done).setVisibility(View.VISIBLE);

		 TextView doneTxt = (TextView) findViewById(R.id.txt_done);
		 doneTxt.setText("完成");
		 doneTxt.setTextColor(getResources().getColor(R.color.wenbao_orange));
		 
		TextView titleTxt = (TextView) findViewById(R.id.txt_title);
		titleTxt.setText("位置");
		titleTxt.setVisibility(View.VISIBLE);
		 
		centerPin = findViewById(R.id.centerPointer);
		centerPin.setVisibility(View.INVISIBLE);

		searchEntry = (TextView) findViewById(R.id.txt_done_search);
		searchEntry.setOnClickListener(this);
		
		// Must run after the screen sizes are set, since the pin is placed by screen pixels.
		updateMapView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
	@Override
	public void onLocationChanged(Location location) {
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Every fix resets the zoom, even one that is ignored below.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
		boolean changed = false;
		// Fixes are handled only between activate() and deactivate(). A city is only taken when it
		// is non-empty.
		if (locationChangedListener != null && location != null) {
			String cityKey = location.getCity();
			if (cityKey != null && !cityKey.equals("")) {
				this.city = cityKey;
			}
			locationChangedListener.onLocationChanged(location);
			boolean firstTime = currentLocation == null;
			// The first fix, or any fix at a non-zero distance from the last, becomes the new
			// centre and starts a nearby search.
			if (firstTime
					|| currentLocation.distanceTo(location) > 0) {
				currentLocation = location;
				centerPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
				changed = true;
				keyword = "";
				Logger.infoWithTag("LocationActivity", "location change citykey＝" + this.city);
				searchPois();
				CameraUpdateFactory.newCameraPosition(new CameraPosition(
						new LatLng(currentLocation.getLatitude(), currentLocation
								.getLongitude()), zoomLevel, 0, 30));
			}
		}
		if (changed) {
			showCurrentLocationMarker();
		}
	}
	@Override
	public void onMapScreenShot(Bitmap bm) {
		// A non-null bitmap is written as a timestamped PNG in external storage. Success shows a
		// toast and closes the screen; failure only shows a toast.
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		if (null == bm) {
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(Environment
					.getExternalStorageDirectory()
					+ "/test_"
					+ dataFormat.format(new java.util.Date()) + ".png");
			boolean b = bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (b) {
				UIUtils.showToast("截屏成功");
				finish();
			} else {
				UIUtils.showToast("截屏失败");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		deactivate();
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		try {
			// Both list spinners are stopped first, whatever the outcome.
			listView.stopRefresh();
			listView.stopLoadMore();
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					// Answers from any query other than the latest are ignored, so stale pages
					// can't mix into the list.
					if (result.getQuery().equals(poiQuery)) {// 是否是同一条
						poiResult = result;
						if (pageIndex == 0) {
							poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

							// Only a match that isn't already first is moved. For example, [A, B,
							// C] with selectedName "C" becomes [C, A, B] and the name is cleared.
							// A match already at index 0 keeps the name.
							if (pageIndex == 0 && selectedName != null
									&& selectedName.trim().length() > 0) {
								for (int i = 0; i < poiItems.size(); i++) {
									PoiItem item = poiItems.get(i);
									if (selectedName.equals(item.getTitle()) && i != 0) {
										poiItems.remove(i);
										poiItems.add(0, item);
										selectedName = "";
										break;
									}
								}
							}
							// Inserted after the reordering, so the no-location item always ends
							// up first.
							if (noLocationItem) {
								PoiItem item = new PoiItem("EXTRA_KEY_NO_LOCATION", new LatLonPoint(0, 0), getResources().getString(R.string.no_location_mark), "");
								poiItems.add(0, item);
							}
						} else {
							if (poiResult.getPois() != null) {
								// Later pages are appended to the same list, and the whole list is
								// passed to the adapter again.
								poiItems.addAll(poiResult.getPois());
							}
						}
						List<SuggestionCity> suggestionCities = poiResult
								.getSearchSuggestionCitys();
						if (poiItems != null && poiItems.size() > 0) {
							adapter.checkNoLocation();
							adapter.setPois(poiItems);
							if (pageIndex == 0) {
								adapter.notifyDataSetInvalidated();
							}
						} else if (suggestionCities != null
								&& suggestionCities.size() > 0) {
							// An empty page with city suggestions shows them in a toast. Otherwise
							// it is only logged.
							showSuggestedCities(suggestionCities);
						} else {
							Logger.debugWithTag("LocationActivity", getResources()
									.getString(R.string.no_result));
						}
					}
				} else {
					Logger.debugWithTag("LocationActivity", getResources()
							.getString(R.string.no_result));
				}
			} else if (rCode == 27) {
				// Code 27 is shown as the network-error toast. Code 32 and other codes are only
				// logged.
				UIUtils.showToast(R.string.error_network);
			} else if (rCode == 32) {
				Logger.errorWithTag("LocationActivity", getResources()
						.getString(R.string.error_key));
			} else {
				Logger.errorWithTag("LocationActivity", getResources()
						.getString(R.string.error_other)+rCode);
			}
		} catch (Exception e) {
    		Logger.errorWithTag("LocationActivity", "插入地图错误："+e);
		}
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A successful answer clears the map and marks regeocodePoint with a default marker at hue
		// 210, titled with the formatted address.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				aMap.clear();
				
				String addressName = result.getRegeocodeAddress().getFormatAddress();
				if (regeocodePoint != null) {
					aMap.addMarker(
							new MarkerOptions()
									.anchor(0.5f, 0.5f)
									.position(regeocodePoint)
									.title(addressName)
									.icon(BitmapDescriptorFactory
											.defaultMarker(210.0f))
									.draggable(true)).showInfoWindow();
				}
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT)
						.show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT)
					.show();
		} else if (rCode == 32) {
			Toast.makeText(this, R.string.error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.error_other) + rCode,
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Searches at the current centre on every resume, including the first, unless a fixed
		// point was given.
		if (initialLatLng == null) {
			onCameraChangeFinish(null);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
