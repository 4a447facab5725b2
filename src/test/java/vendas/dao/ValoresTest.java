/*
 * Each test uses its own key under canal or condicao 601 and cliente VA1, so the tests can share
 * tables created once before them.
 */
package vendas.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vendas.Banco;
import vendas.model.Cliente;
import vendas.model.CondicaoComissao;
import vendas.model.Titulo;

/**
 * Values that the SQL text carries, each saved through a DAO and read back.
 */
class ValoresTest {

    @BeforeAll
    static void tabelas() {
        Banco.criarTabelas();
    }

    private static Titulo titulo(int numero) {
        // Fills only the key fields, leaving vencimento and tipo unset for the null test.
        Titulo titulo = new Titulo();
        titulo.canal = 601;
        titulo.cliente = "VA1";
        titulo.numero = numero;
        return titulo;
    }

    @Test
    void textoComApostrofo() throws Exception {
        Cliente cliente = new Cliente();
        cliente.cnpj = "VA1";
        // The apostrophe must be stored and read back unchanged.
        cliente.razao = "Padaria D'Ouro";
        new ClienteDao().salvar(cliente);

        assertEquals("Padaria D'Ouro", new ClienteDao().getCliente("VA1").razao);
    }

    @Test
    void nulo() throws Exception {
        new TituloDao().salvar(titulo(1));

        Titulo salvo = new TituloDao().getTitulo(601, "VA1", 1, 0);
        // Fields never set must come back null, not a default value.
        assertNull(salvo.vencimento);
        assertNull(salvo.tipo);
    }

    @Test
    void dataComHora() throws Exception {
        Titulo titulo = titulo(2);
        // The time part 15:16:17 must survive, so the stored value has to keep the time of day,
        // not just the date.
        titulo.vencimento = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("04/03/2026 15:16:17");
        new TituloDao().salvar(titulo);

        assertEquals(titulo.vencimento, new TituloDao().getTitulo(601, "VA1", 2, 0).vencimento);
    }

    @Test
    void decimalArredondadoAEscalaDaColuna() throws Exception {
        CondicaoComissao item = new CondicaoComissao();
        item.condicao = 601;
        item.produto = "VA1";
        item.comissao = 1.005;
        new CondicaoComissaoDao().salvar(item);

        // 1.005 is expected back as 1.01, rounded at the second decimal.
        assertEquals(1.01, new CondicaoComissaoDao().getCondicaoComissao(601, "VA1").comissao);
    }
}
