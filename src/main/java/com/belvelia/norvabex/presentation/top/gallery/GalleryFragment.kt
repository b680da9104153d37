/*
 * Hosts the gallery screen for the current album. It shows thumbnails, a bottom sheet of category
 * filters, footers for filtering and selection, and toolbar actions that select, import, lock or
 * open album settings. onCreate must run first, because it resolves the factory and use cases that
 * the lazily created view models and the import path depend on. onCreateView then wires views,
 * listeners and LiveData observers, and leaves the bottom sheet hidden. State is spread across the
 * activity-scoped CameraViewModel (album, select mode, import status), the fragment-scoped
 * GalleryViewModel (categories, selections, filtered list), and MediaUtils, whose frameRateLoading
 * flag and startDelayClick throttle repeated taps.
 */
package com.belvelia.norvabex.presentation.top.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.debounce.MediaUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.SMARTPHONE_IMPORT_MESSAGE
import com.belvelia.norvabex.presentation.top.TopViewModel
import app.camera.CameraViewModel
import com.belvelia.norvabex.utils.BuildConfigUtils
import com.belvelia.norvabex.utils.SharedPrefsUtils
import common.ActionClickListener
import databinding.FragmentGalleryBinding
import di.DaggerAppComponent
import dialog.AlertCallback
import entity.ImageSummary
import file.FileUseCase
import gallery.FilteringCategoryAdapter
import gallery.FilteringSwitchListener
import gallery.GalleryActionClickListener
import gallery.GalleryAdapter
import gallery.GalleryClickListener
import gallery.GalleryLayoutListener
import gallery.GalleryListObserver
import gallery.GalleryObserver
import gallery.GalleryViewModel
import gallery.ImportCallback
import gallery.SwitchLongClickListener
import gallery.SwitchTouchListener
import interactor.ImportFilesUseCase
import interactor.ImportProgress
import kotlinx.coroutines.cancel
import listener.CancelListener
import navigation.Router
import navigation.RouterListener
import observer.MenuObserver
import top.ImportLimitListener
import top.LimitAlertCallback
import top.SelectModeObserver
import ui.FragmentObserver
import java.util.Objects

/**
 * ギャラリー画面で表示するフラグメント
 */
class GalleryFragment : BaseFragment() {

	// メンバー変数 ---------------------------------------------------
	lateinit var imageSummaryList: ArrayList<ImageSummary>
	/** サムネイル一覧のRecyclerView */
	lateinit var recyclerView: RecyclerView
	/** RecyclerViewを管理するアダプタ */
	var galleryAdapter: GalleryAdapter? = null
	var selectedPosition = 0

	var isAlbumLoaded = false
	/**
	 * Cleared on every onResume.
	 */
	var isToolbarTitleSet = false
	/** Footer (絞り込み) のビュー */
	var footerFilteringGroup: ConstraintLayout? = null
	/** Footer (選択) のビュー */
	var footerSelectGroup: ConstraintLayout? = null
	/** 絞り込み件数の文言 */
	var filteringNumText: TextView? = null

	/** カテゴリ絞り込みリストのRecyclerView */
	var masterRecyclerView: RecyclerView? = null

	/** ギャラリーの案内文言 */
	var galleryMessageView: TextView? = null
	/**
	 * When true, the next transition to STATE_COLLAPSED cancels a running MediaUtils.loadJob and
	 * then clears this flag.
	 */
	var isDelayClickPending = false

	// BottomSheet に関するビュー
	var bottomSheetLayout: CoordinatorLayout? = null
	/**
	 * Assigned in onCreateView, together with bottomSheetBehavior and bottomSheetScrollView. Code
	 * that reads them before the view exists, such as resetGalleryState, throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var bottomSheet: View
	/** BottomSheetスクロール用レイアウト */
	lateinit var bottomSheetScrollView: NestedScrollView
	/** サムネイルRecyclerViewのFooterの高さを取得・設定する為のビュー */
	var dummyView: View? = null
	var bottomSheetState = -1

	/** カテゴリ絞り込みリストのアダプタ */
	var filteringCategoryAdapter: FilteringCategoryAdapter? = null
	/** フォルダ絞り込みボタン */
	var filteringOpenButton: Button? = null
	/** 画像絞り込みスイッチ */
	@SuppressLint("UseSwitchCompatOrMaterialCode")
	var imageFilteringSwitch: Switch? = null
	/** BottomSheetの動作を設定する為の BottomSheetBehavior */
	lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

	var isSelectionBlocked = false
	/** レイアウト監視中フラグ */
	var isLayoutListenerRegistered = false
	val filteringSpanCount = 3
	val columnCount = 3

	/** 画像アップロードボタン */
	lateinit var imageUpload: ImageView
	/** IPTC情報編集画面起動ボタン */
	lateinit var imageIptc: ImageView
	/** 画像削除ボタン */
	lateinit var imageDelete: ImageView

	/** TopViewModel */
	val topViewModel: CameraViewModel by lazy {
		// Scoped to the activity, so other fragments of the same activity share this instance. It
		// is lazy and reads viewModelFactory, so the first access must come after onCreate has
		// assigned the factory.
		ViewModelProvider(requireActivity(), viewModelFactory).get(CameraViewModel::class.java)
	}

	/** GalleryViewModel */
	val galleryViewModel: GalleryViewModel by lazy {
		// Scoped to this fragment and created on first access, which onCreateView forces early.
		// Like topViewModel, it requires viewModelFactory to be set.
		ViewModelProvider(this, viewModelFactory).get(GalleryViewModel::class.java)
	}

	/** Factory */
	lateinit var viewModelFactory: ViewModelProvider.Factory

	/** Router */
	lateinit var router: Router

	/** 画像インポートUseCase */
	lateinit var importFilesUseCase: ImportFilesUseCase

	/** インポート対象数 */
	internal var importTotalCount: Int = 0
	/** インポート連携実行結果(成功数) */
	internal var importSucceededCount: Int = 0
	/** インポート連携実行結果(失敗数) */
	internal var importFailedCount: Int = 0
	/** インポート連携実行結果(スキップ数) */
	internal var importSkippedCount: Int = 0
	/** インポート連携実行結果(キャンセル数) */
	internal var importCanceledCount: Int = 0

	/** ファイル操作のユースケース */
	lateinit var fileUseCase: FileUseCase

	/**
	 * Both helpers are extensions on GalleryFragment, so they can read the instance's import
	 * counters even though they are declared in the companion.
	 */
	companion object {

		/**
		 * 画像インポート完了を一度だけ通知
		 */
		@JvmStatic
		fun GalleryFragment.notifyImportCompleted() {
			// The INIT to SHOW transition acts as a one-shot guard. onActivityResult resets the
			// state to INIT, and only the first call after that posts the COMPLETED message.
			// ImportProgress receives total, skipped, canceled and failed counts; the succeeded
			// count is not passed.
			if (topViewModel.importCompletedDialogState ==
				TopViewModel.ImportCompletedDialogState.INIT
			) {
				topViewModel.importCompletedDialogState =
					TopViewModel.ImportCompletedDialogState.SHOW

				// ローカルデータ読み込み進捗ポップアップに表示する値をセット
				topViewModel.notifyImportMessage(
					Pair(
						SMARTPHONE_IMPORT_MESSAGE.COMPLETED.ordinal,
						ImportProgress(
							importTotalCount,
							importSkippedCount,
							importCanceledCount,
							importFailedCount
						)
					)
				)
			}
		}

		/**
		 * インポートした件数を計算
		 */
		@JvmStatic
		fun GalleryFragment.getImportedCount(): Int = importSucceededCount + importFailedCount + importSkippedCount
	}

	/**
	 * ギャラリーの状態を初期化
	 * 下記の状態を初期化する
	 * - 「レイアウト監視を解除」
	 * - 「フォルダ絞り込みボタンを押下可能に」
	 * - ダミービューの高さを1dpに
	 * - BottomSheetを非表示にする
	 * - カテゴリ絞り込みリストのレイアウトをリセット
	 */
	fun resetGalleryState() {
		// 1. 「レイアウト監視を解除」
		view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
		// onStart and onStop check this flag before re-adding or removing layoutListener, so
		// clearing it keeps the listener from being re-attached when the fragment restarts.
		isLayoutListenerRegistered = false

		// 2. 「フォルダ絞り込みボタンを押下可能に」
		filteringOpenButton?.isEnabled = true

		// 3. ダミービューの高さを1dpに
		dummyView?.let { view ->
			val params = view.layoutParams
			// Converts 1dp to pixels and truncates. For example, at density 2.5 this yields 2px.
			params.height = (1 * resources.displayMetrics.density).toInt()
			view.layoutParams = params
		}

		// 4. BottomSheetを非表示にする
		bottomSheetBehavior.isHideable = true
		// Hideable is forced back on first because the collapsed callback turns it off, and
		// BottomSheetBehavior ignores a request for STATE_HIDDEN while the sheet is not hideable.
		bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

		// 5. カテゴリ絞り込みリストのレイアウトリセットを要求
		masterRecyclerView?.requestLayout()

		// Re-enables the gallery_options item. The STATE_HIDDEN callback does the same when the
		// sheet finishes hiding.
		activity?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(
			R.id.gallery_options
		)?.isEnabled = true
	}

	/** BottomSheetの状態変化に応じてレイアウトを調整するコールバック */
	val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
		// Resizes the scroll area inside the sheet for each settled state. Each case reserves two
		// 56dp bars (56dp × 2) for the sheet's own header and footer rows.
		override fun onStateChanged(sheet: View, newState: Int) {
			val displayMetrics = resources.displayMetrics
			when (newState) {
				BottomSheetBehavior.STATE_EXPANDED -> {
					val params = bottomSheetScrollView.layoutParams
					// For example, at density 2.0 and a sheet height of 1600px: 56dp becomes
					// 112px, doubled to 224, leaving 1376px for the scroll view.
					params.height = sheet.height - (56 * displayMetrics.density).toInt() * 2
					bottomSheetScrollView.layoutParams = params
					sheet.isNestedScrollingEnabled = true
				}

				BottomSheetBehavior.STATE_COLLAPSED -> {
					val params = bottomSheetScrollView.layoutParams
					// The collapsed sheet occupies half the screen. At heightPixels 2000 and
					// density 2.0 this gives 1000 - 224 = 776px.
					params.height = displayMetrics.heightPixels / 2 - (displayMetrics.density * 56).toInt() * 2
					bottomSheetScrollView.layoutParams = params
					sheet.isNestedScrollingEnabled = true
					// Once collapsed, the sheet cannot be swiped away. Only resetGalleryState
					// re-enables hiding.
					bottomSheetBehavior.isHideable = false
					dummyView?.let { dummy ->
						val dummyParams = dummy.layoutParams
						// Pads the thumbnail list by the collapsed sheet's height minus one bar,
						// so the last thumbnails can scroll above the sheet. With the numbers
						// above: 1000 - 112 = 888px.
						dummyParams.height = displayMetrics.heightPixels / 2 - (56 * displayMetrics.density).toInt()
						dummy.layoutParams = dummyParams
					}
					// The pending click delay is released only when the sheet reaches collapsed.
					// The check and reset run under MediaUtils.lock, so delayJob and isBlocked
					// change together.
					if (isDelayClickPending) {
						// 連打防止の待機を解除
						synchronized(MediaUtils.lock) {
							// Cancels only when a job exists and the loading flag is still set.
							// Otherwise nothing under the lock changes.
							if (MediaUtils.loadJob != null && MediaUtils.frameRateLoading) {
								MediaUtils.loadJob!!.cancel("cancelDelayClick() called.")
								MediaUtils.frameRateLoading = false
								MediaUtils.loadJob = null
							}
						}
						// Cleared whether or not a job was cancelled, so the pending release
						// happens at most once per request.
						isDelayClickPending = false
					}
				}

				BottomSheetBehavior.STATE_HIDDEN -> {
					// Hides the container that onCreateView made visible, so the hidden sheet
					// takes no layout space.
					bottomSheetLayout?.visibility = View.GONE
					masterRecyclerView?.requestLayout()
					activity?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(
						R.id.gallery_options
					)?.isEnabled = true
				}
			}
		}

		override fun onSlide(sheet: View, slideOffset: Float) {}
	}

	/** カテゴリ絞り込みリストの操作を受け取るリスナー */
	val filteringListener = object : FilteringCategoryAdapter.Listener {
		// Indices address categories[categoryIndex], then selections[categoryIndex] with
		// groupIndex, then items[itemIndex]. selectedValues and items are the view model's own
		// mutable collections and are edited in place. If there is no current album, nothing
		// changes except the delay-click throttle.
		override fun onItemClick(categoryIndex: Int, groupIndex: Int, itemIndex: Int) {
			topViewModel.currentAlbum?.also { album ->
				val viewModel = galleryViewModel
				val albumKey = album.albumKey
				val category = viewModel.categories[categoryIndex]
				// A category with no value list uses an empty group title when the default value
				// is looked up.
				val title = if (category.values.isEmpty()) {
					""
				} else {
					category.values[groupIndex]
				}
				val selectedValues = viewModel.selections[categoryIndex].selectedValues[groupIndex]
				val items = viewModel.selections[categoryIndex].items[groupIndex]
				val item = items[itemIndex]
				val isChanged: Boolean
				if (!selectedValues.contains(item.value)) {
					// A SINGLE item behaves like a radio button: every other selection in the
					// group is cleared before this one is added.
					if (item.selectedType == FilteringItems.Companion.SelectedType.SINGLE) {
						selectedValues.clear()
						for (filteringItem in items) {
							filteringItem.isSelected = false
						}
					} else {
						// 既定値の選択を外す
						val defaultValue = viewModel.filteringRepository.getDefaultValue(category.category, title)
						if (selectedValues.contains(defaultValue)) {
							selectedValues.remove(defaultValue)
							items[0].isSelected = false
						}
					}
					selectedValues.add(item.value)
					item.isSelected = true
					isChanged = true
				} else {
					// Tapping an already selected multi-select item removes it. Tapping an already
					// selected SINGLE item changes nothing.
					if (item.selectedType != FilteringItems.Companion.SelectedType.SINGLE) {
						selectedValues.remove(item.value)
						items[itemIndex].isSelected = false
						isChanged = true
					} else {
						isChanged = false
					}
					// 何も選択されていなければ既定値を選択する
					if (selectedValues.size == 0) {
						// Keeps each group non-empty. Removing the last multi-select value puts
						// the default back and marks items[0] selected.
						selectedValues.add(viewModel.filteringRepository.getDefaultValue(category.category, title))
						items[0].isSelected = true
					}
				}
				if (isChanged) {
					items[itemIndex] = item
					viewModel.selections[categoryIndex].items[groupIndex] = items
					viewModel.selections[categoryIndex].selectedValues[groupIndex] = selectedValues
					// Persists the whole selection table under this album's key, so the choice
					// survives reloads of the album.
					viewModel.filteringRepository.saveSelections(albumKey, viewModel.selections)
				}
				if (isChanged) {
					galleryViewModel.isFiltering = true
					// Changing isChecked fires the FilteringSwitchListener registered in
					// onCreateView when the state actually changes.
					imageFilteringSwitch?.isChecked = true
					filteringNumText?.setTextColor(
						resources.getColor(R.color.colorFilteringCategoryTittleSelected, null)
					)
					// Re-filters immediately. This is a no-op if the view has not been created.
					updateImageSummary()
					this@GalleryFragment.view?.findViewById<TextView>(R.id.text_no_image)?.visibility = View.GONE
				}
			}
			// Runs after every item tap, including taps that change nothing.
			MediaUtils.startDelayClick()
		}

		// Flips the expanded flag, saves it per album, and then redraws only that row of the
		// adapter.
		override fun onCategoryClick(position: Int) {
			val category = galleryViewModel.categories[position]
			category.isExpanded = !category.isExpanded
			galleryViewModel.categories[position] = category
			topViewModel.currentAlbum?.also { album ->
				galleryViewModel.filteringRepository.saveCategoryExpanded(
					album.albumKey,
					category.category,
					category.isExpanded
				)
			}
			filteringCategoryAdapter?.also { adapter ->
				adapter.categories = galleryViewModel.categories
				adapter.notifyItemChanged(position)
			}
			masterRecyclerView?.requestLayout()
			MediaUtils.startDelayClick()
		}
	}

	/** レイアウトの変更を監視するリスナー */
	val layoutListener = GalleryLayoutListener(this)

	/**
	 * Handles the document picker started by action_import_device. Request code 20 ties the two
	 * together.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// 端末からの画像選択結果
		if (requestCode == 20) {

			val uris: MutableList<Uri> = ArrayList()

			// 選択された画像のURIリストを取得
			var uri = data?.data
			// A single pick arrives in data.data. Multiple picks arrive in clipData, and items
			// without a URI are skipped.
			if (uri != null) {
				// 1枚の場合
				uris.add(uri)
			} else {
				// 複数枚の場合
				data?.clipData?.let { clipData ->
					for (i in 0 until clipData.itemCount) {
						val item = clipData.getItemAt(i)
						uri = item?.uri
						if (uri != null) {
							uris.add(uri!!)
						}
					}
				}
			}

			// A cancelled picker or an empty selection ends here without touching import state.
			if (uris.isEmpty()) {
				return
			}

			// 画像インポートを実行
			if (uris.isNotEmpty()) {
				// Resets the previous run's results, re-arms the completion dialog guard to INIT,
				// and clears the cancel flag before the progress message is posted.
				topViewModel.also { vm ->

					// 初期化
					if (vm.importResultList.isNotEmpty()) {
						vm.importResultList.clear()
					}
					vm.importCompletedDialogState =
						TopViewModel.ImportCompletedDialogState.INIT
					vm.isImportCanceled = false

					// 画像データの読み込み開始通知を出す
					vm.notifyImportMessage(
						Pair(
							SMARTPHONE_IMPORT_MESSAGE.IMPORTING.ordinal,
							ImportProgress()
						)
					)

					// 選択されたアルバムを取得
					vm.currentAlbum?.also {

						// The import runs against temporary copies of the album and its FTP
						// settings. The same copies are handed to ImportCallback.
						val albumTemp = vm.createAlbumTemp(it)
						val ftpSettingTemp = vm.createFtpSettingTemp(it.ftpSetting)

						// 画像のインポート処理開始
						importSucceededCount = 0
						importFailedCount = 0
						importSkippedCount = 0
						importCanceledCount = 0
						importTotalCount = uris.size

						importFilesUseCase.execute(
							uris,
							importTotalCount,
							it.albumType,
							albumTemp,
							vm.billingState.isSubscribing,
							vm.isAutoUpload.value == true,
							it.isFtpEnabled,
							it.albumKey,
							ImportCallback(this, albumTemp, ftpSettingTemp)
						)
					}
				}
			}
		}
	}

	/**
	 * Order matters here: viewModelFactory must be assigned before anything touches topViewModel
	 * or galleryViewModel, which first happens in onCreateOptionsMenu or onCreateView.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// ツールバーにメニューを追加
		setHasOptionsMenu(true)

		val fragmentComponent =
			getComponent() as DaggerAppComponent.ActivityComponentImpl.FragmentComponentImpl

		// ProviderFactoryを取得
		viewModelFactory = fragmentComponent.activityComponent.createViewModelFactory()

		// ルーターを取得
		router = DaggerAppComponent.ActivityComponentImpl.router(fragmentComponent.activityComponent)

		// ImportFilesUseCaseを取得
		importFilesUseCase = Objects.requireNonNull(
			fragmentComponent.activityComponent.appComponent.useCaseComponent.importFilesUseCase(),
			"Cannot return null from a non-@Nullable component method"
		)

		// ファイル操作のユースケースを取得
		fileUseCase = Objects.requireNonNull(
			fragmentComponent.activityComponent.appComponent.repositoryComponent.fileUseCase(),
			"Cannot return null from a non-@Nullable component method"
		)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

		// The observer is tied to the fragment's own lifecycle rather than the view's, so earlier
		// observers are removed first. Otherwise each menu rebuild would add another
		// SelectModeObserver.
		topViewModel.isSelectMode.removeObservers(this)
		topViewModel.isSelectMode.observe(this, SelectModeObserver(this, menu, 4))
		topViewModel.isImporting.observe(viewLifecycleOwner, FragmentObserver(this, menu, 1))
		topViewModel.isUploading.observe(viewLifecycleOwner, MenuObserver(this, menu, 2))

		// 画像リストが未設定の場合は前の画面に戻る
		if (!::imageSummaryList.isInitialized) {
			router.navigateBack()
			return
		}

		// メニューを更新
		val list = galleryViewModel.imageList.value
		// The selection items are enabled only when the filtered list has at least one image.
		updateMenuState(menu, !list.isNullOrEmpty())
	}

	/**
	 * 編集用のオプションメニューを有効化・無効化する
	 *
	 * @param enable 有効化する場合はtrue、無効化する場合はfalse
	 * @param menu メニュー
	 */
	fun setMenuItemsEnabled(enable: Boolean, menu: Menu) {
		// Every ID must exist in the menu. findItem returning null here throws a
		// NullPointerException. Besides the four selection items covered by updateMenuState, this
		// also toggles album_setting and action_import_device.
		menu.findItem(R.id.album_setting).isEnabled = enable
		menu.findItem(R.id.action_gallery_select).isEnabled = enable
		menu.findItem(R.id.action_import_device).isEnabled = enable
		menu.findItem(R.id.action_gallery_select_all).isEnabled = enable
		menu.findItem(R.id.action_gallery_select_ftp_fail).isEnabled = enable
		menu.findItem(R.id.action_gallery_select_ftp_success).isEnabled = enable
	}

	/**
	 * 絞り込み条件で画像リストを更新
	 */
	fun updateImageSummary() {
		// A null bottomSheetLayout means onCreateView has not run yet. The method also requires
		// imageSummaryList to be initialized, and passes a copy so filtering cannot change the
		// source list.
		if (bottomSheetLayout == null) {
			return
		}
		topViewModel.currentAlbum?.also {
			galleryViewModel.filterImages(
				it.albumKey,
				imageSummaryList.toMutableList()
			)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		// データバインディング
		val binding = FragmentGalleryBinding.inflate(inflater, container, false)

		// ライフサイクルの変化を監視
		binding.lifecycleOwner = this

		// ビューモデル
		binding.setViewModel(topViewModel)
		// GalleryViewModelを生成しておく
		galleryViewModel
		// Applies the bindings now, before the views are looked up and given listeners.
		binding.executePendingBindings()

		val view = binding.root

		recyclerView = view.findViewById(R.id.recycler_view)

		// 画像が0件時に表示する文言を取得
		val textNoImage = view.findViewById<TextView>(R.id.text_no_image)

		// Footerを取得 (選択)
		footerSelectGroup = view.findViewById(R.id.view_footer_select_group)

		// Footerを取得 (絞り込み)
		val newFooterFilteringGroup = view.findViewById<ConstraintLayout>(R.id.view_footer_filtering_group)
		footerFilteringGroup = newFooterFilteringGroup
		newFooterFilteringGroup?.setOnClickListener(GalleryClickListener(
			this,
			0
		))

		// 画像アップロードボタンを取得
		val newImageUpload = view.findViewById<ImageView>(R.id.image_upload_file)
		newImageUpload.setOnClickListener(GalleryClickListener(
			this,
			2
		))
		imageUpload = newImageUpload

		// 画像削除ボタンを取得
		val newImageDelete = view.findViewById<ImageView>(R.id.image_delete_file)
		newImageDelete.setOnClickListener(ActionClickListener(
			this,
			11
		))
		imageDelete = newImageDelete

		// IPTC情報編集ボタンを取得
		val newImageIptc = view.findViewById<ImageView>(R.id.image_iptc)
		newImageIptc.setOnClickListener(GalleryActionClickListener(
			this,
			1
		))
		imageIptc = newImageIptc

		filteringNumText = view.findViewById(R.id.text_filtering_num)

		// フォルダ絞り込みボタンを取得
		val newFilteringOpenButton = view.findViewById<Button>(R.id.button_filtering_open)
		filteringOpenButton = newFilteringOpenButton
		newFilteringOpenButton?.setOnClickListener(GalleryClickListener(
			this,
			3
		))

		// 画像絞り込みスイッチを取得
		val newImageFilteringSwitch = view.findViewById<Switch>(R.id.switch_image_filtering)
		imageFilteringSwitch = newImageFilteringSwitch
		newImageFilteringSwitch?.apply {

			// A shared long-click listener is set on the switch, alongside the check and touch
			// listeners below.
			setOnLongClickListener(SwitchLongClickListener.instance)

			// スイッチ押下イベントを登録
			setOnCheckedChangeListener(FilteringSwitchListener(
				this@GalleryFragment,
				newImageFilteringSwitch,
				textNoImage
			))

			setOnTouchListener(SwitchTouchListener(newImageFilteringSwitch))
		}

		topViewModel.isGalleryEmpty.observe(viewLifecycleOwner, FragmentObserver(
			this,
			textNoImage,
			2
		))
		topViewModel.isSelectMode.observe(viewLifecycleOwner, GalleryListObserver(
			this,
			1
		))
		topViewModel.filteringState.observe(viewLifecycleOwner, GalleryObserver(
			this,
			0
		))

		// BottomSheetを表示状態にする
		bottomSheetLayout = view.findViewById(R.id.main_bottom_sheet)
		// The container is made visible, but the behavior below starts the sheet itself in
		// STATE_HIDDEN.
		bottomSheetLayout?.visibility = View.VISIBLE

		view.findViewById<TextView>(R.id.text_bottomSheet_clear)?.setOnClickListener(
			GalleryActionClickListener(this, 0)
		)

		view.findViewById<TextView>(R.id.text_bottomSheet_close).setOnClickListener(
			GalleryClickListener(this, 1)
		)

		bottomSheet = view.findViewById(R.id.bottomSheet)
		val params = bottomSheet.layoutParams
		// The sheet must be a direct child of a CoordinatorLayout with a BottomSheetBehavior.
		// Otherwise view creation fails with IllegalArgumentException.
		if (params is CoordinatorLayout.LayoutParams) {
			@Suppress("UNCHECKED_CAST")
			bottomSheetBehavior = params.behavior as? BottomSheetBehavior<View>
				?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")

			bottomSheetBehavior.isHideable = true
			bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
		} else {
			throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
		}

		bottomSheetScrollView = view.findViewById(R.id.bottomSheetScrollView)
		dummyView = view.findViewById(R.id.dummy_view)
		masterRecyclerView = view.findViewById(R.id.master_recyclerview)

		// The guide message is looked up only if it has not been shown before. If it is never
		// looked up, galleryMessageView stays null and onResume skips it.
		if (!galleryViewModel.isGalleryMessageShown) {
			galleryMessageView = view.findViewById<TextView>(R.id.view_gallery_message)
			if (galleryMessageView != null) {
				// 画面の短辺に合わせて文言の幅を調整
				val width = resources.displayMetrics.widthPixels
				val height = resources.displayMetrics.heightPixels
				val shortSide = if (height > width) {
					width
				} else {
					height
				}
				// Narrows the message only on screens whose short side is under 342dp, leaving a
				// 42dp margin. For example, at density 3 the threshold is 1026px, so a 1000px
				// short side gets 1000 - 126 = 874px.
				if (shortSide < (342 * resources.displayMetrics.density).toInt()) {
					val layoutParams = galleryMessageView!!.layoutParams
					layoutParams.width =
						shortSide - (42 * resources.displayMetrics.density).toInt()
					galleryMessageView!!.layoutParams = layoutParams
				}
			}
		}
		topViewModel.albumUpdated.observe(viewLifecycleOwner, GalleryObserver(
			this,
			1
		))

		// アルバムの絞り込み情報を読み込む
		topViewModel.currentAlbum?.also {
			val albumKey = it.albumKey
			// With an empty album key, the view model keeps whatever categories and selections it
			// already held.
			if (albumKey.isNotEmpty()) {
				val filteringSetting = galleryViewModel.filteringRepository.getFilteringSetting(albumKey)
				val categories = galleryViewModel.filteringRepository.getCategories(filteringSetting)
				galleryViewModel.categories = categories
				galleryViewModel.selections = galleryViewModel.filteringRepository.getSelections(
					filteringSetting,
					categories
				)
			}
		}

		// アルバムの画像リストを取得
		galleryViewModel.imageList.observe(viewLifecycleOwner, GalleryListObserver(
			this,
			0
		))

		return view
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Any menu selection closes the gallery guide message first.
		dismissGalleryMessage()

		return when (item.itemId) {

			// While frameRateLoading is set, the tap is ignored. Otherwise the tap selects every
			// item and enables upload, delete and IPTC.
			R.id.action_all_select -> {
				// While MediaUtils.frameRateLoading is set the tap is ignored and not consumed. Otherwise it
				// starts a new delay.
				if (MediaUtils.frameRateLoading) {
					false
				} else {
					MediaUtils.startDelayClick()
					galleryAdapter?.selectAll()

					// アップロード・削除を有効化する
					setImageButtonsEnabled(true)
					true
				}
			}

			R.id.action_gallery_select,
			R.id.action_gallery_select_all,
			R.id.action_gallery_select_ftp_fail,
			R.id.action_gallery_select_ftp_success -> {

				val type = item.itemId
				if (!MediaUtils.frameRateLoading) {
					MediaUtils.startDelayClick()

					if (activity != null) {
						// Cleared before selecting, so the check after the when only sees a cancel
						// raised during this selection.
						topViewModel.isSelectCanceled = false
						var actionAvailable = false
						var msg = ""

						when (type) {
							R.id.action_gallery_select -> {
								galleryAdapter?.clearSelection()
							}

							R.id.action_gallery_select_all -> {
								galleryAdapter?.selectAll()
								actionAvailable = true
							}

							R.id.action_gallery_select_ftp_fail -> {
								galleryAdapter?.also {
									// selectByType returns how many thumbnails matched. Zero
									// leaves nothing available and shows a "none found" message
									// instead of a count.
									val selectNum = it.selectByType(SUB_MENU_SELECT_TYPE.SELECT_FTP_FAIL)
									if (selectNum > 0) {
										msg = requireActivity().getString(R.string.MID_SELECT_MSG_SELECT_NUM, selectNum)
										actionAvailable = true
									} else {
										msg = requireActivity().getString(R.string.MID_SELECT_MSG_NO_FAILURE)
									}
								}
							}

							R.id.action_gallery_select_ftp_success -> {
								galleryAdapter?.also {
									val selectNum = it.selectByType(SUB_MENU_SELECT_TYPE.SELECT_FTP_SUCCESS)
									if (selectNum > 0) {
										msg = requireActivity().getString(R.string.MID_SELECT_MSG_SELECT_NUM, selectNum)
										actionAvailable = true
									} else {
										msg = getString(R.string.MID_SELECT_MSG_NO_UPLOADED)
									}
								}
							}
						}

						// If the selection was cancelled while it ran, the adapter's selection is
						// cleared and select mode is not entered.
						if (topViewModel.isSelectCanceled) {
							galleryAdapter?.clearSelection()
						} else {

							// 選択サムネイル数メッセージの表示
							if (msg.isNotEmpty()) {
								val context = requireActivity()
								topViewModel.showAlertDialog(
									"",
									msg,
									context.getString(
										R.string.MID_COMMON_OK
									),
									true,
									AlertCallback.instance
								)
							}

							// メニューの制御
							setImageButtonsEnabled(actionAvailable)
							// postValue delivers the change asynchronously on the main thread, so
							// observers run after this handler returns.
							topViewModel.isSelectMode.postValue(true)
						}
					}
				}
				// The tap counts as handled even when MediaUtils.frameRateLoading blocked it.
				true
			}

			R.id.action_import_device -> {
				if (MediaUtils.frameRateLoading) {
					return false
				}
				MediaUtils.startDelayClick()

				// インポート上限に達していなければ画像選択画面を開く
				val vm = topViewModel
				// The picker opens when the user is subscribed or when importCount is still below
				// importLimit. For example, with no subscription, importCount 10 and importLimit
				// 10, the limit alert is shown instead.
				if (!(!vm.billingState.isSubscribing && vm.importCount >= vm.importLimit)) {

					val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
					// The picker accepts images in general, while EXTRA_MIME_TYPES narrows it to
					// the two listed types. Multiple selection is allowed, which is why
					// onActivityResult also reads clipData.
					intent.type = "image/*"
					intent.putExtra(
						Intent.EXTRA_MIME_TYPES,
						arrayOf("image/x-nikon-nef", "image/jpeg")
					)
					intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
					startActivityForResult(
						intent,
						20
					)

				} else {
					val context = activity
					if (context != null) {
						topViewModel.isImportLimitAlertShown = true

						// ビルドフレーバーを判定
						val flavor = when ("nics_trial") {
							"ww" -> BuildConfigUtils.BuildFlavor.WW
							"nics_trial" -> BuildConfigUtils.BuildFlavor.NICS_TRIAL
							"nics_paid" -> BuildConfigUtils.BuildFlavor.NICS_PAID
							"nolimit" -> BuildConfigUtils.BuildFlavor.NO_LIMIT
							else -> throw IllegalArgumentException("\u4e0d\u6b63\u306aFlavor\u3067\u3059")
						}
						// The trial flavor gets a single-button alert through router. Other
						// flavors get an OK/Cancel confirm dialog from topViewModel.
						if (flavor == BuildConfigUtils.BuildFlavor.NICS_TRIAL) {
							router
								.showAlertDialog(
									"",
									context.getString(
										R.string.MID_IMPORT_LIMIT_ALERT_NICS
									),
									context.getString(
										R.string.MID_COMMON_OK
									),
									true,
									LimitAlertCallback.instance
								)
						} else {
							topViewModel.showConfirmDialog(
								context.getString(
									R.string.MID_IMPORT_LIMIT_ALERT
								),
								context.getString(
									R.string.MID_COMMON_OK
								),
								context.getString(
									R.string.MID_COMMON_CANCEL
								),
								ImportLimitListener(
									this,
									5
								),
								CancelListener.instance,
								RouterListener(
									this,
									3
								)
							)
						}
					}
				}
				// This branch is consumed once it gets past the frameRateLoading check, whether it
				// opened the picker or showed the limit alert.
				true
			}

			// Like album_setting and import, this returns false without acting while
			// frameRateLoading is set.
			R.id.action_lock -> {
				if (MediaUtils.frameRateLoading) {
					return false
				}
				MediaUtils.startDelayClick()

				// ロック画面表示
				router.showLock()
				true
			}

			R.id.album_setting -> {
				if (MediaUtils.frameRateLoading) {
					return false
				}
				MediaUtils.startDelayClick()

				topViewModel.currentAlbum?.also {

					// アルバムの設定画面へ
					val selectedIds = ArrayList<String>()
					// The settings screen takes a list of album keys. Here it holds only the
					// current album.
					selectedIds.add(it.albumKey)
					topViewModel.openAlbumSetting(selectedIds)
				}
				true
			}

			// Returns false even after starting the delay, so the tap stays unconsumed and other
			// menu handlers may still act on gallery_options.
			R.id.gallery_options -> {
				if (!MediaUtils.frameRateLoading) {
					MediaUtils.startDelayClick()
				}
				false
			}

			else -> false
		}
	}

	override fun onResume() {
		super.onResume()

		activity?.findViewById<Toolbar>(R.id.toolbar)?.also {
			// The title follows the current album. With no album, the title is set to null.
			it.title = topViewModel.currentAlbum?.title
		}

		isToolbarTitleSet = false

		// 表示中の画面に応じて画面の向きを設定
		activity?.supportFragmentManager?.findFragmentByTag("crop")?.also {
			// Portrait is forced when a crop, iptc_edit or ftp_upload fragment is present, checked
			// in that order. Otherwise rotation is released, unless a subscription fragment is
			// showing, in which case the orientation is left as it was.
			activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		} ?: run {
			activity?.supportFragmentManager?.findFragmentByTag("iptc_edit")?.also {
				activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			} ?: run {
				activity?.supportFragmentManager?.findFragmentByTag("ftp_upload")?.also {
					activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				} ?: run {
					if (activity?.supportFragmentManager?.findFragmentByTag("subscription") == null) {
						activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
					}
				}
			}
		}

		// ギャラリーの案内文言を表示
		if (galleryMessageView != null && !galleryViewModel.isGalleryMessageShown) {
			val viewModel = galleryViewModel
			if (!viewModel.isGalleryMessageShown) {
				// Marks the message as shown in the view model and writes true to the "APP_KEY"
				// preferences under IS_NEED_GALLERY_MESSAGE. Because apply() is used, the write
				// happens asynchronously.
				viewModel.isGalleryMessageShown = true
				val key = SharedPrefsUtils.Key.IS_NEED_GALLERY_MESSAGE.value
				val applicationContext = viewModel.context.applicationContext
				val sharedPreferences = applicationContext.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
				sharedPreferences.edit().putBoolean(key, true).apply()
			}
			galleryMessageView!!.visibility = View.VISIBLE
		}
	}

	override fun onStart() {
		super.onStart()

		// ギャラリー内でインポートする場合にレイアウト監視するように対応
		if (isLayoutListenerRegistered) {
			// Re-attaches layoutListener only when a registration is active, pairing with the
			// removal in onStop. This way the listener runs only while the fragment is started.
			view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
		}
	}

	override fun onStop() {
		super.onStop()

		if (isLayoutListenerRegistered) {
			view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
		}
	}

	/**
	 * 選択系のオプションメニューを有効化・無効化する
	 */
	fun updateMenuState(menu: Menu, enable: Boolean) {
		// A locked menu keeps its current enabled states.
		if (topViewModel.isMenuLocked()) return

		menu.findItem(R.id.action_gallery_select).isEnabled = enable
		menu.findItem(R.id.action_gallery_select_all).isEnabled = enable
		menu.findItem(R.id.action_gallery_select_ftp_fail).isEnabled = enable
		menu.findItem(R.id.action_gallery_select_ftp_success).isEnabled = enable
	}

	/**
	 * 選択用Footerと絞り込み用Footerを切り替える
	 */
	fun toggleFilteringFooter(isVisible: Boolean) {
		// true shows the selection footer and hides the filtering footer; false does the reverse.
		if (isVisible) {
			footerFilteringGroup?.visibility = View.GONE
			footerSelectGroup?.visibility = View.VISIBLE
		} else {
			footerFilteringGroup?.visibility = View.VISIBLE
			footerSelectGroup?.visibility = View.GONE
		}
	}

	/**
	 * ギャラリーの案内文言を閉じる
	 */
	fun dismissGalleryMessage() {
		if (galleryMessageView == null) {
			return
		}
		galleryMessageView!!.visibility = View.GONE
		// Dropping the reference keeps onResume from showing the message again for this view.
		galleryMessageView = null
	}

	/**
	 * All three are lateinit views from onCreateView, so calling this before the view exists
	 * throws.
	 */
	fun setImageButtonsEnabled(enabled: Boolean) {
		imageUpload.isEnabled = enabled
		imageDelete.isEnabled = enabled
		imageIptc.isEnabled = enabled
	}
}
