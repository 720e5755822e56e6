/*
 * Talks to the USB thermo-hygrometer through the native RDingUSB library and turns raw reply
 * frames into readings. The constructor opens the device and stores its handle and report lengths.
 * Both read methods depend on that state and return placeholder values when the input length is
 * zero. Each read writes a command frame, waits, reads the reply and, if byte 1 holds the expected
 * value, decodes two big-endian 16-bit fields from bytes 3 to 6. The main method shows the gauge
 * panel in a window.
 */
package ixdatia;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import gui.JPanelTermoHigrom;

import java.awt.Dimension;

import javax.swing.JFrame;

import org.torroro.ixdatia.libreria.RDingUSBDLL;

import utiltermohigrometro.UtilConversiones;

@SuppressWarnings("deprecation")
public class IxdaTiaPCSensors implements IxdaTia {

    /* Handle devuelto por la funcion OpenUsbDevice*/
    Pointer hDevice;
    /* numero de bytes de salida*/
    int outputLength;
    /* numero de bytes de entrada */
    int inputLength;
    RDingUSBDLL libreria = RDingUSBDLL.INSTANCE;

    public IxdaTiaPCSensors() {
        detectarDispositivo();
    }

    /**
     * Builds the window directly on the main thread and exits the JVM when it closes; the panel
     * starts its own polling.
     */
    public static void main(String[] args) {
        final JFrame app = new JFrame("IxdaTia");
        
        JPanelTermoHigrom termoHigrom = new JPanelTermoHigrom();
        app.getContentPane().add(termoHigrom);
        app.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        app.setSize(new Dimension(400, 400));
        app.setVisible(true);

    }

    /**
     * Reopens the device and refreshes the handle and both lengths; returns whether a nonzero
     * output length was reported.
     */
    public final boolean detectarDispositivo() {
        hDevice = libreria.OpenUSBDevice(Constantes.VID, Constantes.PID);
        outputLength = libreria.GetOutputLength(hDevice);
        inputLength = libreria.GetInputLength(hDevice);
        return (outputLength != 0);
    }

    @Override
    public MedicionIxdaTia obtenerValores() {
        return obtenerValores(new ValorCalibracion());
    }

    /**
     * Returns -1 for temperature and -5 for humidity when inputLength is zero or when byte 1 of
     * the reply is not 0x80.
     */
    public MedicionIxdaTia obtenerValores(ValorCalibracion valorCalibracion) {
        double medicionHumedad = -5d;
        double medicionTemp = -1d;
        /* sin dispositivo no hay trama que leer */
        if (inputLength == 0) {
            return new MedicionIxdaTia(medicionTemp, medicionHumedad);
        }
        IntByReference numeroLeidos = new IntByReference(-1);
        IntByReference numeroEscritos = new IntByReference(-1);
        // The command frame is zero-padded to inputLength; an inputLength below 9 would make
        // arraycopy throw IndexOutOfBoundsException.
        byte tramaComandoLeerTemp[] = new byte[inputLength];
        System.arraycopy(Constantes.tramaComandoLeerTemperatura, 0, tramaComandoLeerTemp, 0, Constantes.tramaComandoLeerTemperatura.length);

        byte tramaLeida[] = new byte[inputLength];
        libreria.WriteUSB(hDevice, tramaComandoLeerTemp, outputLength, numeroEscritos);
        // Each 100 ms pause gives the device time to answer before the reply is read and before
        // the next command.
        dormir(100);
        libreria.ReadUSB(hDevice, tramaLeida, inputLength, numeroLeidos);
        dormir(100);

        if (UtilConversiones.byteToInt(tramaLeida[1]) == 0x80) {
            // The raw value is scaled by 0.01 and offset by -40: byteToInt values 24 and 184 give
            // 6328 * 0.01 - 40 = 23.28.
            double temperatura = (UtilConversiones.byteToInt(tramaLeida[3]) * 256 + UtilConversiones.byteToInt(tramaLeida[4])) * (0.01) - 40;
            double rh = (UtilConversiones.byteToInt(tramaLeida[5]) * 256 + UtilConversiones.byteToInt(tramaLeida[6]));
            System.out.println(String.format("ZZ: %f Humedad: %f", temperatura, rh));
            // A quadratic linearisation followed by temperature compensation: raw 1000 gives
            // rh_lin = -2.8 + 40.5 - 4 = 33.7, and at 23.28 degrees rh_true = 33.7 + (-1.72 *
            // 0.09) = 33.545.
            double rh_lin = -2.8E-6d * rh * rh + 0.0405d * rh + -4.0d;
            double rh_true = ((temperatura - 25) * (0.01d + 8E-5 * rh) + rh_lin);
            System.out.println(String.format("rh_lin: %f rh_true: %f", rh_lin, rh_true));
            // The result is clamped to the range 0.1 to 100, so raw 0 at 25 degrees (rh_lin -4)
            // reports 0.1.
            if (rh_true > 100) {
                rh_true = 100.0;
            }
            if (rh_true < 0.1) {
                rh_true = 0.1;
            }
            medicionHumedad = rh_true;
            medicionTemp = temperatura;
        }
        MedicionIxdaTia medicion = new MedicionIxdaTia(medicionTemp, medicionHumedad);
        return medicion;
    }

    /**
     * Sends the calibration command and decodes two signed 16-bit values, divided by 100, from
     * bytes 3-4 and 5-6. When inputLength is zero or byte 1 is not 0x82, it returns the default
     * ValorCalibracion.
     */
    public final ValorCalibracion obtenerValorCalibracion() {
        /* numero de bytes escritos*/
        IntByReference numeroEscritos = new IntByReference(-1);
        /* numero de bytes leidos */
        IntByReference numeroLeidos = new IntByReference(-1);
        byte tramaCalibracion[] = new byte[Constantes.tramaComandoCalibracion.length];
        ValorCalibracion valorCalibracion = new ValorCalibracion();
        if (inputLength == 0) {
            return valorCalibracion;
        }
        byte tramaRecibida[] = new byte[inputLength];
        System.arraycopy(Constantes.tramaComandoCalibracion, 0, tramaCalibracion, 0, Constantes.tramaComandoCalibracion.length);
        libreria.WriteUSB(hDevice, tramaCalibracion, outputLength, numeroEscritos);
        dormir(100);
        libreria.ReadUSB(hDevice, tramaRecibida, inputLength, numeroLeidos);
        if (UtilConversiones.byteToInt(tramaRecibida[1]) == 0X82) {
            // A high byte of 128 or more marks a negative two's-complement value: 255 and 156 give
            // 65536 - 65280 - 156 = 100, stored as -1.00, while 0 and 50 take the else branch and
            // give 0.50.
            if (UtilConversiones.byteToInt(tramaRecibida[3]) >= 128) {
                double calibracionTemp = 65536 - UtilConversiones.byteToInt(tramaRecibida[3]) * 256 - UtilConversiones.byteToInt(tramaRecibida[4]);
                calibracionTemp = 0 - calibracionTemp / 100d;
                valorCalibracion.setValorCalibracionTemp(calibracionTemp);
            } else {
                double calibracionTemp = UtilConversiones.byteToInt(tramaRecibida[3]) * 256 + UtilConversiones.byteToInt(tramaRecibida[4]);
                valorCalibracion.setValorCalibracionTemp(calibracionTemp / 100d);
            }

            if (UtilConversiones.byteToInt(tramaRecibida[5]) >= 128) {
                double calibracionHum = 65536 - UtilConversiones.byteToInt(tramaRecibida[5]) * 256 - UtilConversiones.byteToInt(tramaRecibida[6]);
                calibracionHum = 0 - calibracionHum / 100d;
                valorCalibracion.setValorCalibracionHum(calibracionHum);
            } else {
                double calibracionHum = UtilConversiones.byteToInt(tramaRecibida[5]) * 256 + UtilConversiones.byteToInt(tramaRecibida[6]);
                valorCalibracion.setValorCalibracionHum(calibracionHum / 100d);
            }

        }
        dormir(100);
        return valorCalibracion;
    }

    /**
     * Blocks the calling thread, which in the panel is the timer thread, for the given time; any
     * exception from the sleep is caught, so callers need no handling.
     */
    private void dormir(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (Exception e) {
        }
    }
}
