/*
 * JNA mapping of functions in the native HidFTDll.dll; INSTANCE loads the library when the
 * interface is first initialized and throws UnsatisfiedLinkError if it cannot be found.
 */
package org.torroro.ixdatia.libreria;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.PointerByReference;

public interface HidFTDll extends Library{
	HidFTDll INSTANCE = Native.loadLibrary("HidFTDll.dll", HidFTDll.class);
	
	void EmyInitConfig(boolean flag);

	double EMyReadHum(PointerByReference pPointerByReference, PointerByReference pPointerByReference2);

	double EmyReadTemp(boolean flag);

	int EMyDetectDevice(long hInst);

	void EmySetCurrentDev(int i);
	void EMyCloseDevice();
	int EMyInitConfig(boolean flag);

	
}
