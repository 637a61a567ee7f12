/*
 * A home tab fragment that shows a grid of icons with titles. onCreateView inflates the layout,
 * fills the grid through HomeAdapter with the icon and title arrays, and sets the header text. A
 * tap on grid position 0 to 4 starts the matching management, notice or contact activity and
 * finishes the host activity. Position 5 opens settings and leaves the host running.
 * setMenuVisibility hides the root view whenever the host's pager adapter deselects this tab.
 */
package com.dortarex.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dortarex.Lnformation.ContactUsIndex;
import com.dortarex.Lnformation.LatestNoticIndex;
import com.dortarex.child.FinanceManage;
import com.dortarex.child.UserManage;
import com.dortarex.child.WaybillManage;
import com.dortarex.data.HomeAdapter;
import com.dortarex.publicfunction.HeadTitle;
import com.web.aplus100.MainSetting;
import com.web.aplus100.R;

/**
 * Home Fragment
 *
 */

public class Home extends Fragment {
	private View view;
	private HeadTitle headTitle;//标题布局
	private GridView gridViewHome;//GridView
	Intent intent;
	/**
	 * The first six icons line up by index with title and with the positions handled in
	 * selectItem.
	 */
	private int[] imgs = new int[] { R.drawable.waybillmanage,
			R.drawable.accontmanage, R.drawable.cwgl, R.drawable.sitelog,
			R.drawable.connus, R.drawable.setting, R.drawable.ic_launcher,
			R.drawable.ic_launcher };
	private String[] title = new String[] { "物流管理", "账户管理", "财务管理",
			"最新公告", "联系我们", "设置" };

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 创建Fragment实例
	 */
	public static Home instantiation(final int position) {
		Home fragment = new Home();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// The pager adapter calls this with false for the tab being left and true for the new one.
		// Hiding the view keeps only the chosen tab visible in the shared container.
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.home_fragment, container, false);
		gridViewHome = (GridView) view.findViewById(R.id.gridViewHome);
		HomeAdapter adapter = new HomeAdapter(getActivity(), imgs, title);
		gridViewHome.setAdapter(adapter);
		gridViewHome.setOnItemClickListener(selectItem);
		headTitle = (HeadTitle) view.findViewById(R.id.layouthead);
		headTitle.setText("首页");
		return view;
	}

	/**
	 * Select_item监听回调
	 */
	private AdapterView.OnItemClickListener selectItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Cases 0 to 4 finish the host after starting the new screen, so Back does not return
			// to this grid. Case 5 keeps the host. Any other position does nothing.
			switch (position) {
			case 0:
				intent = new Intent(getActivity(), WaybillManage.class);
				startActivity(intent);
				getActivity().finish();
				break;

			case 1:
				intent = new Intent(getActivity(), UserManage.class);
				startActivity(intent);
				getActivity().finish();
				break;
			case 2:
				intent = new Intent(getActivity(), FinanceManage.class);
				startActivity(intent);
				getActivity().finish();
				break;
			case 3:
				intent = new Intent(getActivity(), LatestNoticIndex.class);
				startActivity(intent);
				getActivity().finish();
				break;
			case 4:
				intent = new Intent(getActivity(), ContactUsIndex.class);
				startActivity(intent);
				getActivity().finish();
				break;
			case 5:
				MainSetting.actionStart(getActivity());
				break;

			default:
				break;
			}
		}
	};
}
