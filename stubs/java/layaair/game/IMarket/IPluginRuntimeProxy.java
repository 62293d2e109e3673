/*
 * Stand-in for the game engine (a plain stand-in that lets the project's code run): only what
 * MainActivity uses. The game's own script is not run.
 */
package layaair.game.IMarket;

/**
 * The app's side of the engine; the stand-in engine only keeps it.
 */
public interface IPluginRuntimeProxy {
}
