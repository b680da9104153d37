/*
 * Selection choices: plain, everything, or by FTP failure or success.
 */
package com.belvelia.norvabex.presentation.top.gallery

/** 選択系サブメニュー種別 */
enum class SUB_MENU_SELECT_TYPE {
	SELECT,
	SELECT_ALL,
	SELECT_FTP_FAIL,
	SELECT_FTP_SUCCESS
}
