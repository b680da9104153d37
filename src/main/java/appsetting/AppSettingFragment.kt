package appsetting

/**
 * The app setting page of the app menu: the page FragmentNavigator.showAppSetting adds under
 * "app_setting" is EulaFragment, so TopActivity's back handling finds it under this name.
 */
typealias AppSettingFragment = app.eula.EulaFragment
