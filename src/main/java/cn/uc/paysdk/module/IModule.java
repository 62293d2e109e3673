/*
 * A dispatcher that also declares which commands it handles, which lets ModuleManager route each
 * command.
 */
package cn.uc.paysdk.module;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.IDispatcher;

/**
 * 支付模块：执行它服务的命令
 */
public interface IModule extends IDispatcher {

	boolean serves(Commands command);
}
