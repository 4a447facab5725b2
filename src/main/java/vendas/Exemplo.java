/*
 * Builds the data for one sale in the order each record's codes become available, then reads the
 * order back. The canal, vendedor and setor come first. Then the cliente with its setor link, then
 * the condicao with its setor, forma and prazo links, then two products priced in the canal with
 * one discount band. Last, an order of two items is saved and its saved copy is printed, including
 * names and limits that main never set on it.
 */
package vendas;

import java.util.Date;

import vendas.dao.*;
import vendas.model.*;

/**
 * How the sales services use the DAOs: registers what one sale needs, saves one order of two
 * items and prints what the DAOs filled in.
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        // Every table the sale touches is created before the first salvar.
        new CanalDao().createTable();
        new SetorDao().createTable();
        new FuncionarioDao().createTable();
        new ClienteDao().createTable();
        new SetorClienteDao().createTable();
        new CondicaoDao().createTable();
        new CondicaoSetorDao().createTable();
        new FormaDao().createTable();
        new CondicaoFormaDao().createTable();
        new PrazoDao().createTable();
        new CondicaoPrazoDao().createTable();
        new ProdutoDao().createTable();
        new CanalProdutoDao().createTable();
        new CondicaoDescontoDao().createTable();
        new PedidoDao().createTable();
        new PedidoItemDao().createTable();

        // Canal 1 is reused as the canal of the condicao, forma, prazo, both products and the
        // order.
        Canal canal = new Canal();
        canal.codigo = 1;
        canal.descricao = "Varejo";
        new CanalDao().salvar(canal);

        Funcionario vendedor = new Funcionario();
        vendedor.codigo = 1;
        vendedor.descricao = "Ana Souza";
        new FuncionarioDao().salvar(vendedor);

        Setor setor = new Setor();
        setor.codigo = "S01";
        setor.descricao = "Centro";
        // The setor points at the vendedor by the funcionario code, 1 here.
        setor.funcionario = vendedor.codigo;
        new SetorDao().salvar(setor);

        Cliente cliente = new Cliente();
        cliente.cnpj = "12345678000199";
        cliente.razao = "Mercado Bom Preço Ltda";
        cliente.fantasia = "Bom Preço";
        cliente.cidade = "Campinas";
        cliente.uf = "SP";
        new ClienteDao().salvar(cliente);
        // The cliente is tied to setor S01 by its cnpj, not by an object.
        SetorCliente setorCliente = new SetorCliente();
        setorCliente.setor = setor.codigo;
        setorCliente.cliente = cliente.cnpj;
        new SetorClienteDao().salvar(setorCliente);

        Condicao condicao = new Condicao();
        condicao.codigo = 1;
        condicao.canal = canal.codigo;
        condicao.descricao = "Tabela padrão";
        new CondicaoDao().salvar(condicao);
        // Links condicao 1 to setor S01; the order below names both.
        CondicaoSetor condicaoSetor = new CondicaoSetor();
        condicaoSetor.condicao = condicao.codigo;
        condicaoSetor.setor = setor.codigo;
        new CondicaoSetorDao().salvar(condicaoSetor);

        Forma forma = new Forma();
        forma.codigo = 1;
        forma.canal = canal.codigo;
        forma.descricao = "Boleto";
        new FormaDao().salvar(forma);
        CondicaoForma condicaoForma = new CondicaoForma();
        condicaoForma.condicao = condicao.codigo;
        condicaoForma.forma = forma.codigo;
        new CondicaoFormaDao().salvar(condicaoForma);

        Prazo prazo = new Prazo();
        // The prazo's own code is 30, the same number as its prazoMedio in days.
        prazo.codigo = 30;
        prazo.canal = canal.codigo;
        prazo.descricao = "30 dias";
        prazo.qtdParcelas = 1;
        prazo.prazoMedio = 30;
        new PrazoDao().salvar(prazo);
        CondicaoPrazo condicaoPrazo = new CondicaoPrazo();
        condicaoPrazo.condicao = condicao.codigo;
        condicaoPrazo.prazo = prazo.codigo;
        new CondicaoPrazoDao().salvar(condicaoPrazo);

        // P1 costs 20.0 in canal 1 with a desconto of 5.0, and P2 costs 10.0 with 2.0.
        salvarProduto("P1", "Café 500g", canal.codigo, 20.0, 5.0);
        salvarProduto("P2", "Açúcar 1kg", canal.codigo, 10.0, 2.0);
        // One band for condicao 1: P1 bought in a quantity of 10 gets a desconto of 8.0.
        CondicaoDesconto faixa = new CondicaoDesconto();
        faixa.condicao = condicao.codigo;
        faixa.produto = "P1";
        faixa.quantidade = 10;
        faixa.desconto = 8.0;
        new CondicaoDescontoDao().salvar(faixa);

        Pedido pedido = new Pedido();
        // A negative number is the shape Banco.pedido also gives an order that has not yet been
        // saved.
        pedido.numero = -1;
        pedido.data = new Date();
        pedido.cnpj = cliente.cnpj;
        pedido.canal = canal.codigo;
        pedido.condicao = condicao.codigo;
        pedido.forma = forma.codigo;
        pedido.prazo = prazo.codigo;
        pedido.setorVendedor = setor.codigo;
        pedido.status = "ABERTO";
        // P1 sells 12 units at 18.6 against 20.0 (1.4 off, 7%), and P2 sells 5 units at 9.5
        // against 10.0 (0.5 off, 5%).
        pedido.itens.add(item("P1", 12, 20.0, 18.6));
        pedido.itens.add(item("P2", 5, 10.0, 9.5));
        new PedidoDao().Salvar(pedido);

        // Read back by pedido.numero, so every line printed below comes from the stored copy and
        // not from the object built here.
        Pedido salvo = new PedidoDao().getPedido(pedido.numero);
        System.out.println("Pedido " + salvo.numero + ": " + salvo.status);
        System.out.println("Valor bruto " + salvo.valorBruto + ", líquido " + salvo.valorLiquido);
        System.out.println("Cliente " + salvo.clienteRazao + " (" + salvo.clienteCidade + "/" + salvo.clienteUF + ")");
        System.out.println("Vendedor " + salvo.vendedorNome + ", canal " + salvo.canalNome + ", condição "
                + salvo.condicaoNome + ", forma " + salvo.formaNome + ", prazo " + salvo.prazoNome);
        for (PedidoItem it : salvo.itens) {
            // descontoPermitido and valMinPermitido were never set on the items built here, so
            // they show what getPedido filled in.
            System.out.println("Item " + it.produto + " " + it.produtoDescricao + ": desconto permitido "
                    + it.descontoPermitido + "%, valor mínimo " + it.valMinPermitido);
        }
        // The string concatenation prints the Canal through its toString.
        System.out.println("Canal em texto: " + new CanalDao().getCanal(canal.codigo));
    }

    /**
     * Saves the product as active (status A) and then its price and desconto in the given canal.
     */
    private static void salvarProduto(String codigo, String descricao, int canal, double valorBruto,
            double desconto) throws Exception {
        Produto produto = new Produto();
        produto.codigo = codigo;
        produto.descricao = descricao;
        produto.status = "A";
        new ProdutoDao().salvar(produto);
        CanalProduto canalProduto = new CanalProduto();
        canalProduto.canal = canal;
        canalProduto.produto = codigo;
        canalProduto.valorBruto = valorBruto;
        canalProduto.desconto = desconto;
        new CanalProdutoDao().salvar(canalProduto);
    }

    /**
     * Builds an item that is not saved by itself; its pedido field stays 0.
     */
    private static PedidoItem item(String produto, int quantidade, double valorBruto, double valorUnitario) {
        PedidoItem item = new PedidoItem();
        item.produto = produto;
        item.qntVenda = quantidade;
        item.valorBruto = valorBruto;
        item.valorUnitario = valorUnitario;
        return item;
    }
}
