/*
 * Turns on the emotion input panel; KeyboardStateListener posts this task 100 ms after the
 * keyboard is shown.
 */
package com.baidu.beautyhunting.ui;

/**
 * 展示表情输入面板
 * 
 * */
final class ShowPanelTask implements Runnable{
	final KeyboardStateListener parent;
	
    ShowPanelTask(final KeyboardStateListener p){
		this.parent = p;
	}
	
    /**
     * 展示表情输入面板
     * 
     * */
    @Override
    public final void run(){
        // Skipped when the emotion input view does not exist.
        if(this.parent.owner.emotionInput != null){//表情输入视图存在
            this.parent.owner.emotionInput.setInputEnabled(true);//展示表情输入面板
        }
    }
}
