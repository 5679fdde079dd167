/*
 * Turns off the emotion input panel; KeyboardStateListener posts this task 100 ms after the
 * keyboard hides.
 */
package com.baidu.beautyhunting.ui;

/**
 * 隐藏表情输入面板
 * 
 * */
final class HidePanelTask implements Runnable{
	final KeyboardStateListener parent;
	
    HidePanelTask(final KeyboardStateListener p){
		this.parent = p;
	}
	
    /**
     * 隐藏表情输入面板
     * 
     * */
	@Override
    public final void run(){
        // Skipped when the emotion input view does not exist.
        if(this.parent.owner.emotionInput != null){//表情输入视图存在
            this.parent.owner.emotionInput.setInputEnabled(false);//隐藏表情输入面板
        }
    }
}
