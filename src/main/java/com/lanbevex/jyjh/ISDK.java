/*
 * Six operations an implementing class supplies; three take one string, three take none.
 */
package com.lanbevex.jyjh;

public  interface ISDK 
{
	 void Exit();
	 void Init();
	 void Pay(String payInfo);
	 void Login();
	 void PopupDialog(String data);
	 void ShieldPush(String data);
	
}
