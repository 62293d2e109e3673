/*
 * Builds the command modules from a classpath properties file by creating each listed class
 * reflectively, then publishes them as an unmodifiable list on the singleton. Lookups scan that
 * list in file order and return the first module whose serves accepts the command, so when two
 * modules serve the same command the earlier one wins.
 */
package cn.uc.paysdk.module;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.util.SdkTrace;

/**
 * 加载数据文件 cn/uc/paysdk/modules.properties 中 modules（逗号分隔的类名）列出的支付模块，
 * 并为每个命令给出服务它的模块
 */
public class ModuleManager {

	private static final String TAG = "ModuleManager";

	private static final String MODULE_LIST = "cn/uc/paysdk/modules.properties";

	private static volatile ModuleManager sInstance;

	/** 已加载的模块，按数据文件中的顺序 */
	public volatile List<IModule> modules = Collections.emptyList();

	public static ModuleManager getInstance() {
		if (sInstance == null) {
			synchronized (ModuleManager.class) {
				if (sInstance == null) {
					sInstance = new ModuleManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 重新加载模块；加载不了的模块跳过
	 */
	public static synchronized void loadModules() {
		Properties list = new Properties();
		// A missing resource gives a null stream and load then throws. The error is logged and the
		// empty Properties leads to an empty module list.
		try (InputStream in = ModuleManager.class.getClassLoader().getResourceAsStream(MODULE_LIST)) {
			list.load(in);
		} catch (Exception e) {
			SdkTrace.error(TAG, 5009, "读取模块列表失败: " + e);
		}
		List<IModule> loaded = new ArrayList<IModule>();
		// For example, modules=a.A, ,b.B splits into a.A, a blank entry and b.B; the blank entry
		// is skipped.
		for (String name : list.getProperty("modules", "").split(",")) {
			if (name.trim().isEmpty()) {
				continue;
			}
			try {
				// Each class needs a no-argument constructor and must implement IModule; otherwise
				// it is logged and left out.
				loaded.add((IModule) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
			} catch (Exception e) {
				SdkTrace.error(TAG, 5010, "模块加载失败: " + name);
			}
		}
		// A single volatile write swaps the list, so readers see either the old set or the new
		// set, never a partial one.
		getInstance().modules = Collections.unmodifiableList(loaded);
	}

	public boolean isLoaded() {
		return !modules.isEmpty();
	}

	/** 核心模块：服务InitSdk的模块 */
	public IModule getCoreModule() {
		return getDispatcher(Commands.InitSdk);
	}

	/**
	 * @return 服务该命令的第一个模块，没有时为null
	 */
	public IModule getDispatcher(Commands command) {
		for (IModule module : modules) {
			if (module.serves(command)) {
				return module;
			}
		}
		return null;
	}
}
