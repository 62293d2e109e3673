/*
 * Names of the commands a dispatcher can run; ModuleManager picks one module per command.
 */
package cn.uc.paysdk.face;

/**
 * 插件命令
 */
public enum Commands {
	InitSdk, JsPay, ExitSdk, Pay, CheckAndDownload
}
