/*
 * Stand-in for the provider's device-management API, which commands the clients' routers and
 * can't be had here. A small HTTP server on 127.0.0.1 that answers the app's three paths from
 * the devices of a data file (stubs/equipamentos.json unless given another), kept in memory.
 * Start: main [port, default 8080] [data file].
 */
package com.qualato.central.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Answers the app's three paths from the data file's devices, kept only in memory; the data file
 * is never written back, so changes are lost when the process ends. Each request body is read as
 * JSON and handed to one handler, whose JSON object is sent back with HTTP 200. A reboot here only
 * sets the device's UpTime to "0" and restarts no router. A Wi-Fi change renames the SSID in the
 * listing and keeps the password in a separate map.
 */
public class ApiServerStub {
    private final JsonArray equipamentos;
    /** New Wi-Fi passwords by "idDevice/idWlan"; kept apart so listings never return them. */
    private final Map<String, String> senhas = new HashMap<>();

    private ApiServerStub(JsonArray equipamentos) {
        this.equipamentos = equipamentos;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/equipamentos.json");
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Port 0 takes a free port; the server's address tells which. */
    public static HttpServer iniciar(int porta, String arquivo) throws IOException {
        ApiServerStub stub = new ApiServerStub(JsonParser.parseString(Files.readString(Path.of(arquivo))).getAsJsonArray());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/genieacs/consultar", exchange -> responder(exchange, stub::consultar));
        server.createContext("/genieacs/reiniciar", exchange -> responder(exchange, stub::reiniciar));
        server.createContext("/genieacs/alterar-wifi", exchange -> responder(exchange, stub::alterarWifi));
        server.start();
        return server;
    }

    private static void responder(HttpExchange exchange, Function<JsonObject, JsonObject> acao) throws IOException {
        JsonObject pedido = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] corpo = acao.apply(pedido).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, corpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(corpo);
        }
    }

    private JsonObject consultar(JsonObject pedido) {
        JsonArray result = new JsonArray();
        for (JsonElement equipamento : equipamentos) {
            if (equipamento.getAsJsonObject().get("IdClient").getAsLong() == pedido.get("idCliente").getAsLong()) {
                result.add(equipamento);
            }
        }
        if (result.isEmpty()) {
            return erro("Nenhum equipamento encontrado para o cliente");
        }
        JsonObject resposta = status(1);
        resposta.add("result", result);
        return resposta;
    }

    private JsonObject reiniciar(JsonObject pedido) {
        JsonObject equipamento = equipamento(pedido.get("idDevice").getAsLong());
        if (equipamento == null) {
            return erro("Equipamento não encontrado");
        }
        equipamento.addProperty("UpTime", "0");
        return status(1);
    }

    private JsonObject alterarWifi(JsonObject pedido) {
        if (pedido.get("ssid").getAsString().isEmpty()) {
            return erro("Informe o SSID");
        }
        long idDevice = pedido.get("idDevice").getAsLong();
        long idWlan = pedido.get("idWlan").getAsLong();
        JsonObject equipamento = equipamento(idDevice);
        if (equipamento != null && equipamento.has("Wlan")) {
            for (JsonElement wlan : equipamento.getAsJsonArray("Wlan")) {
                if (wlan.getAsJsonObject().get("IdWlan").getAsLong() == idWlan) {
                    wlan.getAsJsonObject().add("SSID", pedido.get("ssid"));
                    senhas.put(idDevice + "/" + idWlan, pedido.get("senha").getAsString());
                    return status(1);
                }
            }
        }
        return erro("Wi-Fi não encontrado");
    }

    private JsonObject equipamento(long idDevice) {
        for (JsonElement equipamento : equipamentos) {
            if (equipamento.getAsJsonObject().get("IdDevice").getAsLong() == idDevice) {
                return equipamento.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(int status) {
        JsonObject resposta = new JsonObject();
        resposta.addProperty("status", status);
        return resposta;
    }

    private static JsonObject erro(String descricao) {
        JsonObject resposta = status(0);
        resposta.addProperty("erro_desc", descricao);
        return resposta;
    }
}
