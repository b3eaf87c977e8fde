package syrator.hzy.app.zhibo.tiezhi

/**
 * Placement of a sticker view on the live preview.
 */
class TiezhiViewParams
