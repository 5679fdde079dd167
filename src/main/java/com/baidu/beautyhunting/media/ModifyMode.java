/*
 * Modes stored on a CropHighlightView; its setMode redraws only when the mode changes.
 */
package com.baidu.beautyhunting.media;

enum ModifyMode
{
  None, Move, Grow; 
}
