/*
 * Tests IxdaTiaPCSensors against one shared file that sensor() rewrites with four space-separated
 * numbers: temperature, humidity, temperature calibration and humidity calibration. Each test
 * writes the file before creating or reusing an instance, because one test deletes it. The tests
 * cover detection with and without the file, calibration of either sign, readings through the
 * class and through the IxdaTia interface, and the humidity limits.
 */
package ixdatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class IxdaTiaPCSensorsTest {

    /* escribe el estado del sensor que lee el sustituto de RDingUSB (stubs/) */
    public static void sensor(String linea) throws IOException {
        // RDINGUSB_SENSOR must be set; with it unset, getenv gives null and the File constructor
        // throws NullPointerException.
        File fichero = new File(System.getenv("RDINGUSB_SENSOR"));
        // The path needs a parent directory, since getParentFile returns null for a bare file
        // name.
        fichero.getParentFile().mkdirs();
        Files.write(fichero.toPath(), linea.getBytes("UTF-8"));
    }

    @Test
    public void detectaElSensorSoloSiEstaConectado() throws IOException {
        sensor("23.5 45 0.5 -1.2");
        assertTrue(new IxdaTiaPCSensors().detectarDispositivo());
        // With the file deleted, a fresh instance must report no device.
        Files.delete(new File(System.getenv("RDINGUSB_SENSOR")).toPath());
        IxdaTiaPCSensors sinSensor = new IxdaTiaPCSensors();
        assertFalse(sinSensor.detectarDispositivo());
        /* sin sensor la lectura no falla: quedan los valores de "sin medicion" */
        MedicionIxdaTia medicion = sinSensor.obtenerValores(sinSensor.obtenerValorCalibracion());
        assertEquals(-1, medicion.getValorTemperatura(), 1e-9);
        assertEquals(-5, medicion.getValorHumedad(), 1e-9);
    }

    @Test
    public void leeLaCalibracionPositivaYNegativa() throws IOException {
        sensor("23.5 45 0.5 -1.2");
        IxdaTiaPCSensors ixdaTia = new IxdaTiaPCSensors();
        ValorCalibracion valorCalibracion = ixdaTia.obtenerValorCalibracion();
        assertEquals(0.5, valorCalibracion.getValorCalibracionTemp(), 1e-9);
        assertEquals(-1.2, valorCalibracion.getValorCalibracionHum(), 1e-9);

        // The same instance reads the new values, so calibration is read on each call rather than
        // kept from construction.
        sensor("23.5 45 -2.25 3.1");
        valorCalibracion = ixdaTia.obtenerValorCalibracion();
        assertEquals(-2.25, valorCalibracion.getValorCalibracionTemp(), 1e-9);
        assertEquals(3.1, valorCalibracion.getValorCalibracionHum(), 1e-9);
    }

    @Test
    public void leeTemperaturaYHumedad() throws IOException {
        sensor("23.5 45 0.5 -1.2");
        IxdaTiaPCSensors ixdaTia = new IxdaTiaPCSensors();
        MedicionIxdaTia medicion = ixdaTia.obtenerValores(ixdaTia.obtenerValorCalibracion());
        assertEquals(23.5, medicion.getValorTemperatura(), 0.05);
        assertEquals(45, medicion.getValorHumedad(), 0.05);

        // The no-argument interface method must give the same result as passing the calibration in
        // explicitly.
        IxdaTia interfaz = ixdaTia;
        medicion = interfaz.obtenerValores();
        assertEquals(23.5, medicion.getValorTemperatura(), 0.05);
        assertEquals(45, medicion.getValorHumedad(), 0.05);
    }

    @Test
    public void limitaLaHumedadEntre01Y100() throws IOException {
        IxdaTiaPCSensors ixdaTia;
        sensor("23.5 105 0 0");
        ixdaTia = new IxdaTiaPCSensors();
        // A humidity of 105 is cut to 100, and on the same instance a 0 is raised to 0.1.
        assertEquals(100, ixdaTia.obtenerValores().getValorHumedad(), 1e-9);
        sensor("23.5 0 0 0");
        assertEquals(0.1, ixdaTia.obtenerValores().getValorHumedad(), 1e-9);
    }
}
