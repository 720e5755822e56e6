/*
 * JNA mapping of the native RDingUSB library, used to open the device by vendor and product id,
 * query its report lengths, and write and read raw byte buffers.
 */
package org.torroro.ixdatia.libreria;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface RDingUSBDLL extends Library{
	short GetErrorMsg(String errMsg, int maxStrLen);
	short GetInputLength(Pointer deviceHandle);
	short GetOutputLength(Pointer deviceHandle);
	Pointer OpenUSBDevice(int vendorId, int productId);
	Pointer CloseUSBDevice(Pointer deviceHandle);
	boolean ReadUSB(Pointer deviceHandle, byte[] buffer, int sizeRead, IntByReference bytesRead);
	boolean WriteUSB(Pointer deviceHandle, byte[] buffer, int sizeWrite, IntByReference bytesWritten);
	/**
	 * Loaded when the interface is first initialized; if the library cannot be found, that first
	 * use throws UnsatisfiedLinkError.
	 */
	public static final RDingUSBDLL INSTANCE = Native.loadLibrary("RDingUSB", RDingUSBDLL.class);
}
