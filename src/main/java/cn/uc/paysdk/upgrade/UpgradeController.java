/*
 * Makes sure the module list is populated before an upgrade. It loads the modules only when none
 * is present yet, so a populated list is never reloaded here.
 */
package cn.uc.paysdk.upgrade;

import android.app.Activity;

import cn.uc.paysdk.module.ModuleManager;

/**
 * 升级前的准备：保证模块已加载
 */
public class UpgradeController {

	private final Activity activity;

	public UpgradeController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 还没有模块时加载模块
	 */
	public void prepare() {
		if (!ModuleManager.getInstance().isLoaded()) {
			ModuleManager.loadModules();
		}
	}
}
