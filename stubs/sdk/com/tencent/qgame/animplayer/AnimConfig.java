// Stand-in for VAP's com.tencent.qgame.animplayer.AnimConfig (the modified VAP fork the app uses
// is published nowhere). The real class describes an animation's layout as read from the file;
// callers only pass it along, and the AnimView stand-in decodes nothing, so it has no fields.
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
